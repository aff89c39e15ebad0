/*
 * Robolectric tests that drive the account-bind screens through their views against the server set
 * up by WithServer, then check the session and the server's replies. Each test gets a signed-in
 * user, types the new address, asks for a code, types the code issued for that address, confirms,
 * and waits for the success toast before checking anything.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.ui.activity.AccountBindActivity;
import com.zensatix.headset.ui.activity.AccountChangeBindNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import environment.AppComponent;
import session.SessionManager;

/** Job 8: bind a phone number or e-mail to the account, or move the account to another one, with a code texted there. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends WithServer {

    @Test
    public void codeFromTheNewAddressMovesTheAccount() throws Exception {
        String oldPhone = "13400134008", mail = "moved@example.com";
        Jobs.signIn(s, oldPhone);
        AccountChangeBindNextActivity screen = Headsets.open(AccountChangeBindNextActivity.class);
        Jobs.type(screen, R.id.et_account, mail);
        Jobs.tap(screen.findViewById(R.id.tv_get_auth_code));
        Jobs.newCode(s, mail, null);
        // The typed code is the one lastCode returns for the new address.
        Jobs.type(screen, R.id.et_authcode, s.lastCode(mail));
        Jobs.tap(screen.findViewById(R.id.btn_sure));

        // The success toast is the point after which the account change is checked; the assertions
        // below read state it leaves behind.
        Jobs.until("changed", () -> screen.getString(R.string.account_changed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mail, SessionManager.getAccountName());
        // A 0 from a protected endpoint called with the stored token shows the session holds a
        // token that works after the move.
        assertEquals("the new token works", 0, Jobs.serverCode(s, "device/queryDevicePageByUser", SessionManager.accessToken));
        // The old number is asked for a reset code; the test expects this exact non-zero server
        // code rather than 0.
        assertEquals("the old number is free", 100104,
                AppComponent.getInstance().getApiService().smsForgetPasswordCode("test-device", oldPhone).blockingFirst().getCode());
    }

    @Test
    public void aWechatOnlyUserBindsAnEmail() throws Exception {
        String mail = "bound@example.com";
        LoginThirdRequest wechat = new LoginThirdRequest();
        wechat.setUnionId("wx-union-8");
        wechat.setProviderType("1");
        // Logs in through the third-party API directly and stores the result in the session, so
        // the bind screen opens for a user who signed in without a phone or e-mail.
        LoginResonse login = AppComponent.getInstance().getApiService().loginByThird(wechat).blockingFirst().getData();
        SessionManager.saveLoginResponse(login, "wx-union-8", "1");
        SessionManager.isLoggedIn = true;

        AccountBindActivity screen = Headsets.open(AccountBindActivity.class);
        Jobs.type(screen, R.id.et_account, mail);
        Jobs.tap(screen.findViewById(R.id.tv_get_auth_code));
        // Here the code returned by newCode is typed directly.
        Jobs.type(screen, R.id.et_authcode, Jobs.newCode(s, mail, null));
        Jobs.tap(screen.findViewById(R.id.btn_sure));

        Jobs.until("bound", () -> screen.getString(R.string.account_binding_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mail, SessionManager.getAccountName());
        // A 0 for a reset-code request to the new address shows the server links it to an account.
        assertEquals("the server knows the address now", 0,
                AppComponent.getInstance().getApiService().smsForgetPasswordCode("test-device", mail).blockingFirst().getCode());
    }
}

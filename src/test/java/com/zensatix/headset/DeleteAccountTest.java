/*
 * Signs a number in, then uses the account cancellation screen: it asks for a new code, types it,
 * taps sure and confirms the dialog. The test expects the login screen next and the success toast.
 * It also expects no session afterwards and the server answering 100104 when a code is later asked
 * for that number.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zensatix.headset.ui.activity.AccountLogoutActivity;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import environment.AppComponent;
import session.SessionManager;

/** Job 11: cancel (delete) the account with a texted code. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends WithServer {

    @Test
    public void codeAndConfirmDeleteTheAccount() throws Exception {
        String phone = "13500135011";
        Jobs.signIn(s, phone);
        // The code from signing in is given to newCode as the previous one, and newCode's return
        // value is what gets typed.
        String loginCode = s.lastCode(phone);
        AccountLogoutActivity screen = Headsets.open(AccountLogoutActivity.class);
        Jobs.tap(screen.findViewById(R.id.tv_get_authcode));
        Jobs.type(screen, R.id.et_authcode, Jobs.newCode(s, phone, loginCode));
        Jobs.tap(screen.findViewById(R.id.btn_sure));
        Jobs.tap(Jobs.dialogView(screen, R.id.bt_comfirm));

        Intent next = LaunchScreen.waitForNext(screen, 8000);
        assertEquals(AuthCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.getString(R.string.account_logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isLoggedIn());
        // Probes through the app's own API service: a forgotten-password code request for the
        // deleted number must come back with code 100104.
        assertEquals("the server has no such account any more", 100104,
                AppComponent.getInstance().getApiService().smsForgetPasswordCode("test-device", phone).blockingFirst().getCode());
    }
}

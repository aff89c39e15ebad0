/*
 * Drives the third-party binding screen under Robolectric against the class's StubServer. Each
 * test signs in its own phone number, opens ThirdAccountBindManageActivity and waits until the
 * WeChat row's suffix text shows the expected state. The unbind test first binds a WeChat union id
 * through the API and the session, then confirms the dialog; the bind test feeds a login result
 * straight into the screen's callback.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.ui.activity.ThirdAccountBindManageActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginManager;
import app.login.ShareHandler;
import environment.AppComponent;
import session.SessionManager;

/** Job 9: manage third-party bindings; a bound WeChat account is unbound after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindingsTest extends WithServer {

    @Test
    public void confirmingUnbindRemovesTheWechatBinding() throws Exception {
        Jobs.signIn(s, "12900129009");
        ApiService api = AppComponent.getInstance().getApiService();
        LoginThirdRequest wechat = new LoginThirdRequest();
        wechat.setUnionId("wx-union-9");
        wechat.setProviderType("1");
        // blockingFirst waits for each call, so the server has handled the third-party login for
        // this union id before the binding request for it is sent.
        api.loginByThird(wechat).blockingFirst();
        LoginResonse bound = api.bingingSocial("wx-union-9").blockingFirst().getData();
        // Stored before the screen opens, so the row can start as bound, as asserted below.
        SessionManager.saveBindUsers(bound.getUserBingingSocail());

        ThirdAccountBindManageActivity screen = Headsets.open(ThirdAccountBindManageActivity.class);
        SettingItemView row = screen.findViewById(R.id.wechat);
        assertEquals(screen.getString(R.string.bound), row.suffixView.getText().toString());
        Jobs.tap(screen.findViewById(R.id.wechat));
        assertEquals("the dialog names the account", "Unbind WeChat?",
                ((android.widget.TextView) Jobs.dialogView(screen, R.id.tv_title)).getText().toString());
        assertFalse("one Cancel/Confirm pair shows", Jobs.dialogView(screen, R.id.tv_confirm).isShown());
        Jobs.tap(Jobs.dialogView(screen, R.id.bt_comfirm));

        // The unbind finishes after the tap rather than during it, so the row is checked by
        // waiting instead of at once.
        Jobs.until("unbound", () -> screen.getString(R.string.unbound).equals(row.suffixView.getText().toString()));
        assertNull(SessionManager.findBindUser(LoginManager.PlatformKey.KEY_WECHAT));
        assertEquals("the server dropped it", 0, api.bingingSocial("wx-union-9").blockingFirst().getCode());
    }

    @Test
    public void aSignedInWechatAnswerShowsTheAccountBound() throws Exception {
        Jobs.signIn(s, "12900129008");
        ThirdAccountBindManageActivity screen = Headsets.open(ThirdAccountBindManageActivity.class);
        SettingItemView row = screen.findViewById(R.id.wechat);
        // Calling loginCallback directly skips any real WeChat sign-in; provider type "1" is the
        // one used for WeChat in the test above.
        screen.loginCallback.onSuccess(new ShareHandler.AuthInfo2("1", "wx-token", "wx-union-8", "Wei", null));

        Jobs.until("bound", () -> screen.getString(R.string.bound).equals(row.suffixView.getText().toString()));
    }
}

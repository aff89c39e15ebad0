/*
 * Drives the code-login screen the way a user would. It enters a phone number, asks for a code,
 * types the code the test server issued for that number, ticks the agreement box and logs in. It
 * then expects the main screen to be started next. It also expects a session holding a non-empty
 * token, the same token stored in shared preferences, and the entered number as the account name.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import session.SessionManager;

/** Job 2: log in or register with a texted verification code. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest extends WithServer {

    @Test
    public void codeFromTheTextLogsInAndOpensTheHomeScreen() throws Exception {
        String phone = "13800138001";
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        Jobs.type(login, R.id.et_account, phone);
        Jobs.tap(login.findViewById(R.id.tv_get_auth_code));
        // Null is passed as the previous code because this number has had none yet; the code typed
        // next is read back from the server with lastCode.
        Jobs.newCode(s, phone, null);
        Jobs.type(login, R.id.et_authcode, s.lastCode(phone));
        login.findViewById(R.id.cb_agree).performClick();
        Jobs.tap(login.findViewById(R.id.btn_login));

        // Waits, with a limit of 8000, for the intent the login screen starts, and reads its
        // target class from it.
        Intent next = LaunchScreen.waitForNext(login, 8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isLoggedIn());
        assertFalse(SessionManager.accessToken.isEmpty());
        // The token stored under "access_token" must equal the in-memory one, so the saved copy
        // and the live session agree.
        assertEquals(SessionManager.accessToken, SpUtils.get(login, "access_token", ""));
        assertEquals(phone, SessionManager.getAccountName());
    }
}

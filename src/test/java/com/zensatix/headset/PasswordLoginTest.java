/*
 * Drives the password login screen end to end against the test server. Jobs helpers first create
 * the account and give it a password, then reset the install. The test then types the account and
 * password, ticks the agreement box and taps login. It checks which screen is started next and
 * what SessionManager now holds.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;

/** Job 3: log in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends WithServer {

    @Test
    public void accountAndPasswordOpenTheHomeScreen() throws Exception {
        String mail = "pat@example.com";
        Jobs.signIn(s, mail);
        Jobs.setPassword(s, mail, "Secret123");
        // Runs after the account and password exist on the server, so only the app side starts
        // from the state freshInstall leaves.
        Jobs.freshInstall();

        PwdLoginActivity login = Headsets.open(PwdLoginActivity.class);
        Jobs.type(login, R.id.et_account, mail);
        Jobs.type(login, R.id.et_pwd, "Secret123");
        // The agreement box is ticked before the login tap, as in every login test here.
        login.findViewById(R.id.cb_agree).performClick();
        Jobs.tap(login.findViewById(R.id.btn_login));

        // Waits with a limit of 8000 for the screen the login screen starts next.
        Intent next = LaunchScreen.waitForNext(login, 8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isLoggedIn());
        // The stored account name must be exactly the mail that was typed.
        assertEquals(mail, SessionManager.getAccountName());
    }
}

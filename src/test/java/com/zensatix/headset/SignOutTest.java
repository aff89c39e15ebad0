/*
 * Signs a user in, opens the account screen, taps sign out and confirms the dialog. It checks that
 * the login-by-code screen is started and that the local session and stored access token are
 * cleared. Finally it sends the old token to a server endpoint to show that the server side ended
 * too.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import session.SessionManager;

/** Job 10: sign out from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends WithServer {

    @Test
    public void confirmedSignOutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        // Keeps the token from before sign-out so it can be tried on the server afterwards.
        String token = Jobs.signIn(s, "13600136010").getAccessToken();
        AccountManagerActivity account = Headsets.open(AccountManagerActivity.class);
        Jobs.tap(account.findViewById(R.id.btn_login_out));
        // Signing out takes effect only through the confirm button of the dialog the first tap
        // opens.
        Jobs.tap(Jobs.dialogView(account, R.id.bt_comfirm));

        Intent next = LaunchScreen.waitForNext(account, 8000);
        assertEquals(AuthCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.isLoggedIn());
        // With "" as the default, this passes whether the token key was removed or blanked.
        assertEquals("", SpUtils.get(account, "access_token", ""));
        // Sends the token kept before sign-out to a device-list endpoint. The assertion message
        // ties the expected code to the server having ended that session.
        assertEquals("the server ended the session", 101702, Jobs.serverCode(s, "device/queryDevicePageByUser", token));
    }
}

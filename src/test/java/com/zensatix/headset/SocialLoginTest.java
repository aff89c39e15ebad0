/*
 * Tests social login on the code-login screen when the provider does not sign the user in. The
 * WeChat test ticks the agreement box and taps WeChat, then expects the try-again toast, no new
 * screen and no session. The Google test switches to the overseas server, checks that Google's
 * sign-in intent was started, and answers it with RESULT_CANCELED. It then expects the same toast,
 * nothing further started and no session.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;

/** Job 4: log in through WeChat (China server) or Google (overseas) when the provider does not sign the user in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends WithServer {

    @Test
    public void wechatNotInstalledKeepsTheLoginScreenAndSaysSo() throws Exception {
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        login.findViewById(R.id.cb_agree).performClick();
        Jobs.tap(login.findViewById(R.id.iv_login_weixin));

        // Waits until the toast matches the app's try-again string exactly.
        Jobs.until("told", () -> login.getString(R.string.login_error_please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(false, SessionManager.isLoggedIn());
    }

    @Test
    public void googleAnsweringNotSignedInKeepsTheLoginScreenAndSaysSo() throws Exception {
        // The Google button is used with the overseas server, so the region is switched before the
        // screen opens.
        SessionManager.setChinaServer(false);
        SessionManager.isFirstLocation = false;
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        login.findViewById(R.id.cb_agree).performClick();
        Jobs.tap(login.findViewById(R.id.iv_login_google));
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The intent was started for a result, so it sits in both of the shadow's queues.
        // filterEquals compares action, data, type, component and categories, not extras.
        assertTrue("Google's sign-in screen opened", signIn.filterEquals(shadowOf(login).getNextStartedActivity()));

        // A cancelled reply with an empty intent stands for Google not signing the user in.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        // Runs the result handling posted to the main looper, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_error_please_try_again), ShadowToast.getTextOfLatestToast());
        // The earlier getNextStartedActivity call already took the sign-in intent from the queue,
        // so null here means nothing new was started.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(false, SessionManager.isLoggedIn());
    }
}

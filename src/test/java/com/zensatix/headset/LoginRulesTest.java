/*
 * Checks three rules of the code-login screen against the test server, each starting from a
 * freshly opened screen. The code button stays disabled for the minute of its countdown. Login
 * with a valid code does nothing while the agreement is unticked. An account that is neither a
 * phone number nor a mail address gets no request at all.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules of the code-login screen: the resend countdown, the agreement check and the account check before any request. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends WithServer {

    @Test
    public void theCodeButtonCountsDownAMinuteBeforeItCanResend() throws Exception {
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_auth_code);
        Jobs.type(login, R.id.et_account, "13200132001");
        Jobs.tap(login.findViewById(R.id.tv_get_auth_code));
        // A label ending in "s" is taken as the countdown text having replaced the button's normal
        // label.
        Jobs.until("countdown started", () -> getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isEnabled());

        // idleFor moves the looper's clock forward without real waiting. At 30 seconds the button
        // must still be disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(getCode.isEnabled());
        // Another 31 seconds brings the total to 61, just past the minute, so the button is
        // enabled and offers to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.get_auth_code_again), getCode.getText().toString());
    }

    @Test
    public void withoutTheAgreementTickedNothingIsSent() throws Exception {
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        String phone = "13200132002";
        Jobs.type(login, R.id.et_account, phone);
        Jobs.tap(login.findViewById(R.id.tv_get_auth_code));
        Jobs.until("code sent", () -> login.getString(R.string.auth_code_sended).equals(ShadowToast.getTextOfLatestToast()));
        // The real code the server sent is typed in. That leaves the unticked agreement as the
        // only thing that can stop the login.
        Jobs.type(login, R.id.et_authcode, s.lastCode(phone));
        Jobs.tap(login.findViewById(R.id.btn_login));

        assertEquals(login.getString(R.string.agree_agreement), ShadowToast.getTextOfLatestToast());
        // A null result means no screen was started within 1.5 seconds of the tap.
        assertNull(LaunchScreen.waitForNext(login, 1500));
        assertFalse(session.SessionManager.isLoggedIn());
    }

    @Test
    public void anAccountThatIsNeitherPhoneNorMailGetsNoCode() throws Exception {
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        Jobs.type(login, R.id.et_account, "pat@example");
        Jobs.tap(login.findViewById(R.id.tv_get_auth_code));

        // The toast is checked straight after the tap with no wait. The rejection happens on the
        // spot, and the button never enters its countdown.
        assertEquals(login.getString(R.string.input_correct_account), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) login.findViewById(R.id.tv_get_auth_code)).isEnabled());
        // The short sleep gives any stray request time to reach the server before the test asserts
        // that no code was recorded for the account.
        Thread.sleep(300);
        assertNull(s.lastCode("pat@example"));
    }
}

/*
 * Checks which toast text appears for a server error code. The first test provokes a 401 on the
 * reset-password screen. It looks up the expected text through the paired api_error_code and
 * api_error_message arrays. The second test types a wrong SMS code on the login screen and expects
 * the server's own message, with no screen started.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ResponseObserver's messages for a server error code: the app's own text for the codes it knows, else the server's. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessageTest extends WithServer {

    @Test
    public void aCodeTheAppKnowsShowsTheAppsText() throws Exception {
        ResetPasswordActivity reset = Headsets.open(ResetPasswordActivity.class);
        // The tap comes with no sign-in at all, which produces the 401 the existing comment names.
        Jobs.tap(reset.findViewById(R.id.tv_get_auth_code)); // not signed in: the server answers 401

        Jobs.until("message", () -> ShadowToast.getTextOfLatestToast() != null);
        // The two arrays are parallel, so the position of "401" among the codes selects its
        // message; if "401" were absent, indexOf would give -1 and the array read would throw.
        int known = java.util.Arrays.asList(reset.getResources().getStringArray(R.array.api_error_code)).indexOf("401");
        assertEquals(reset.getResources().getStringArray(R.array.api_error_message)[known], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeTheAppDoesNotKnowShowsTheServersText() throws Exception {
        String phone = "13100131001";
        AuthCodeLoginActivity login = Headsets.open(AuthCodeLoginActivity.class);
        Jobs.type(login, R.id.et_account, phone);
        Jobs.tap(login.findViewById(R.id.tv_get_auth_code));
        Jobs.newCode(s, phone, null);
        // Picks a code that always differs from the one just issued: 111111 when the issued code
        // is 000000, otherwise 000000.
        String wrong = s.lastCode(phone).equals("000000") ? "111111" : "000000";
        Jobs.type(login, R.id.et_authcode, wrong);
        login.findViewById(R.id.cb_agree).performClick();
        Jobs.tap(login.findViewById(R.id.btn_login));

        // Waits for the exact text the server sent, which the app has no string of its own for.
        Jobs.until("message", () -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means the failed login stayed on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

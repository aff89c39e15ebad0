/*
 * Resets a password with a texted code against the test server. It then checks that the app moves
 * on to password login with the success toast, and that the new password logs in.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zensatix.headset.ui.activity.ForgetPasswordActivity;
import com.zensatix.headset.ui.activity.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: forgotten password, set anew with a texted code. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends WithServer {

    @Test
    public void codeAndNewPasswordLetTheAccountLogInWithIt() throws Exception {
        String phone = "13900139005";
        Jobs.signIn(s, phone);
        Jobs.freshInstall();

        ForgetPasswordActivity forgot = Headsets.open(ForgetPasswordActivity.class);
        Jobs.type(forgot, R.id.et_account, phone);
        // Taken before the new code is requested, so Jobs.newCode is given the earlier code to
        // tell the new one from.
        String loginCode = s.lastCode(phone);
        Jobs.tap(forgot.findViewById(R.id.tv_get_auth_code));
        Jobs.type(forgot, R.id.et_authcode, Jobs.newCode(s, phone, loginCode));
        Jobs.type(forgot, R.id.et_password, "NewPass42");
        Jobs.tap(forgot.findViewById(R.id.btn_sure));

        // Waits up to 8000 ms for the screen that the forgot-password screen starts next.
        Intent next = LaunchScreen.waitForNext(forgot, 8000);
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(forgot.getString(R.string.set_password_success), ShadowToast.getTextOfLatestToast());
        // The test takes a result of 0 as a successful login with the new password.
        assertEquals(0, Jobs.passwordLogin(phone, "NewPass42"));
    }
}

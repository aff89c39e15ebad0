/*
 * A signed-in user requests a new texted code, types it with a new password and confirms. The test
 * then checks the success dialog and that a password login with the new password returns 0.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zensatix.headset.ui.activity.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a signed-in user changes the password with a texted code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends WithServer {

    @Test
    public void codeAndNewPasswordConfirmAndTakeEffect() throws Exception {
        String mail = "chang@example.com";
        Jobs.signIn(s, mail);

        ResetPasswordActivity reset = Headsets.open(ResetPasswordActivity.class);
        // The code from sign-in is kept so that newCode can wait for a code different from it.
        String loginCode = s.lastCode(mail);
        Jobs.tap(reset.findViewById(R.id.tv_get_auth_code));
        Jobs.type(reset, R.id.et_authcode, Jobs.newCode(s, mail, loginCode));
        Jobs.type(reset, R.id.et_password, "Changed99");
        Jobs.tap(reset.findViewById(R.id.btn_sure));

        assertEquals(reset.getString(R.string.set_repair_password_success),
                ((TextView) Jobs.dialogView(reset, R.id.tv_desc)).getText().toString());
        // The login with the changed password has to return 0.
        assertEquals(0, Jobs.passwordLogin(mail, "Changed99"));
    }
}

/*
 * Switches the login screen's password field between masked and plain text as a toggle is checked
 * or unchecked, and keeps the cursor at the end of the text.
 */
package com.zensatix.headset.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PwdLoginActivity activity;

    public PasswordVisibilityListener(PwdLoginActivity pwdLoginActivity) {
        this.activity = pwdLoginActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checked shows the characters; unchecked masks them again.
        if (z) {
            this.activity.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        EditText editText = this.activity.etPassword;
        // Replacing the transformation method can move the cursor, so it is put back after the
        // last character.
        editText.setSelection(editText.getText().toString().length());
    }
}

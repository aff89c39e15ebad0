/*
 * A text watcher that runs the auth-code login activity's static updateLoginButton on every change
 * of the watched field; the before and after hooks are empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

public final class AuthCodeLoginWatcher implements TextWatcher {

    public final AuthCodeLoginActivity activity;

    public AuthCodeLoginWatcher(AuthCodeLoginActivity authCodeLoginActivity) {
        this.activity = authCodeLoginActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This is called from onTextChanged, so the check also runs when the last character is
        // deleted.
        AuthCodeLoginActivity.updateLoginButton(activity);
    }
}

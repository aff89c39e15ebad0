/*
 * TextWatcher for the password login screen that calls the static
 * PwdLoginActivity.checkLoginButtonEnable on the stored activity on every text change; the before
 * and after callbacks are empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.PwdLoginActivity;

public final class PwdLoginWatcherOne implements TextWatcher {
    public final PwdLoginActivity activity;

    public PwdLoginWatcherOne(PwdLoginActivity pwdLoginActivity) {
        this.activity = pwdLoginActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs for each edit, clearing included, so the login button follows the field's current
        // text.
        PwdLoginActivity.checkLoginButtonEnable(this.activity);
    }
}

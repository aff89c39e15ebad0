/*
 * TextWatcher for the forgot-password screen that calls the static
 * ForgetPasswordActivity.refreshSubmitState on the stored activity whenever its field changes;
 * beforeTextChanged and afterTextChanged are empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.ForgetPasswordActivity;

public final class ForgetPasswordWatcherOne implements TextWatcher {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordWatcherOne(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, including clearing the field, so the submit state always follows the
        // current text.
        ForgetPasswordActivity.refreshSubmitState(this.activity);
    }
}

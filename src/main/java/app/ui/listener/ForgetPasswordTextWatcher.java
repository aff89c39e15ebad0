/*
 * Re-evaluates the forgot-password form's submit state on every text change by calling the
 * activity's static refreshSubmitState. The activity holds the rule, so this watcher has no logic
 * of its own, and its before and after hooks are empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.ForgetPasswordActivity;

public final class ForgetPasswordTextWatcher implements TextWatcher {

    public final ForgetPasswordActivity activity;

    public ForgetPasswordTextWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ForgetPasswordActivity.refreshSubmitState(activity);
    }
}

/*
 * Re-checks whether the reset-password submit button should be enabled after each edit of the
 * field it watches.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.ResetPasswordActivity;

/**
 * 输入变化时刷新 ResetPasswordActivity 的提交按钮状态.
 */
public final class ResetPasswordTextWatcherB implements TextWatcher {

    private final ResetPasswordActivity activity;

    public ResetPasswordTextWatcherB(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on each change, including clearing the field, so the button updates while the user
        // types rather than only on submit.
        ResetPasswordActivity.checkSureButtonEnable(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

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
public final class ResetPasswordTextWatcher implements TextWatcher {

    private final ResetPasswordActivity activity;

    public ResetPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change, deletions and pastes included, and hands the activity to the
        // static checker so the button state follows the current field contents.
        ResetPasswordActivity.checkSureButtonEnable(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

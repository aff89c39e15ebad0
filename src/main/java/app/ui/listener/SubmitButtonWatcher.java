/*
 * Enables the submit button only while the watched text is non-empty; null and zero-length text
 * both count as empty, and only onTextChanged acts. Whatever enabled state the button had when the
 * watcher was attached stays until the first edit.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * 输入非空时才可点提交的文本监听类
 */
public final class SubmitButtonWatcher implements TextWatcher {

    public final Button button;

    public SubmitButtonWatcher(Button button) {
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }
}

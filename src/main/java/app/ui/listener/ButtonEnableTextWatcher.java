/*
 * Enables the button while the watched text has content and disables it while the text is empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonEnableTextWatcher implements TextWatcher {

    public final Button button;

    public ButtonEnableTextWatcher(Button button) {
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // TextUtils.isEmpty is true only for null or zero length, so text made of spaces still
        // enables the button.
        if (TextUtils.isEmpty(charSequence)) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }
}

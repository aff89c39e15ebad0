/*
 * TextWatcher that reacts to every edit of its field by calling the static
 * AccountBindActivity.updateSureButton on the stored activity; beforeTextChanged and
 * afterTextChanged do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.AccountBindActivity;

public final class AccountBindWatcherOne implements TextWatcher {
    public final AccountBindActivity activity;

    public AccountBindWatcherOne(AccountBindActivity accountBindActivity) {
        this.activity = accountBindActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on each change, including deleting down to an empty field, so the button is checked
        // again against the current text each time.
        AccountBindActivity.updateSureButton(this.activity);
    }
}

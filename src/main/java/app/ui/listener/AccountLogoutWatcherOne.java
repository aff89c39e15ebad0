/*
 * TextWatcher for the logout screen: each text change in its field calls the static
 * AccountLogoutActivity.updateSureButton on the stored activity, while the other two callbacks are
 * empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.ui.activity.AccountLogoutActivity;

public final class AccountLogoutWatcherOne implements TextWatcher {
    public final AccountLogoutActivity activity;

    public AccountLogoutWatcherOne(AccountLogoutActivity accountLogoutActivity) {
        this.activity = accountLogoutActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every change, including one that leaves the field empty, so the button is
        // re-evaluated each time.
        AccountLogoutActivity.updateSureButton(this.activity);
    }
}

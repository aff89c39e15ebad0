/*
 * Dismisses the given dialog on click. The kind chosen at construction only picks a value for a
 * local variable, so every kind ends in the same dismiss and nothing else, including kinds outside
 * 0 to 2.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.SelectCountryActivity;
import com.zensatix.headset.ui.activity.SetPL20KeyActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import app.callbacks.BaseDialogFragment;

public final class CountryDialogDismissListener implements View.OnClickListener {

    private final int kind;
    private final BaseDialogFragment dialog;

    public CountryDialogDismissListener(BaseDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialogFragment baseDialogFragment = dialog;
        int defaultValue = 0;
        // Any kind other than 0, 1 or 2 falls to the default branch, and no branch changes what
        // the click does.
        switch (kind) {
            case 0:
                break;
            case 1:
                defaultValue = SelectCountryActivity.DEFAULT_REQUEST_CODE;
                break;
            case 2:
                defaultValue = SetPL20KeyActivity.DEFAULT_INDEX;
                break;
            default:
                defaultValue = MyDeviceFragment.REQUEST_CODE;
                break;
        }
        // The dialog is final and set once in the constructor, so repeated clicks call dismiss on
        // the same dialog.
        baseDialogFragment.dismiss();
    }
}

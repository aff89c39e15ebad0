/*
 * Closes the given dialog when clicked; ThirdAccountUnbindDialogBinder uses kind 1 for its cancel
 * button. The kind only picks a value for a local variable, so every kind has the same effect.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.ThirdAccountBindManageActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.fragment.MyFragment;

import app.callbacks.BaseDialogFragment;

public final class DeviceDialogDismissListener implements View.OnClickListener {

    private final int kind;
    private final BaseDialogFragment dialog;

    public DeviceDialogDismissListener(BaseDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialogFragment baseDialogFragment = dialog;
        int defaultValue = 0;
        // Kinds 0, 1 and 2, and any other number, all reach the dismiss below with no other
        // effect.
        switch (kind) {
            case 0:
                break;
            case 1:
                defaultValue = ThirdAccountBindManageActivity.NO_REQUEST_CODE;
                break;
            case 2:
                defaultValue = MyDeviceFragment.REQUEST_CODE;
                break;
            default:
                defaultValue = MyFragment.DEFAULT_POSITION;
                break;
        }
        // Only the dialog closes; the screen behind it stays open.
        baseDialogFragment.dismiss();
    }
}

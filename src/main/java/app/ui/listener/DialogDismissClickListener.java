/*
 * Closes the given dialog when clicked. Kinds 0 to 3, and any other number, differ only in a value
 * put in a local variable, so each kind just dismisses.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.activity.SetOE10KeyActivity;

import app.callbacks.BaseDialogFragment;

/**
 * 关闭对话框的按钮点击监听器.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    private final int kind;
    private final BaseDialogFragment dialog;

    public DialogDismissClickListener(BaseDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialogFragment baseDialogFragment = dialog;
        int defaultValue = 0;
        // Kinds 0, 1 and 2 go straight to the dismiss; kind 3 and all others only set the local
        // first.
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                defaultValue = PL20SetActivity.NO_VALUE;
                break;
            default:
                defaultValue = SetOE10KeyActivity.DEFAULT_INDEX;
                break;
        }
        // Dismissal is the only effect for every kind; no activity is finished or called.
        baseDialogFragment.dismiss();
    }
}

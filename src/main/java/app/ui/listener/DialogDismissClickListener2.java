/*
 * A cancel-style click handler shared by several dialogs. The mode given at construction picks any
 * extra action, and every mode ends by dismissing the dialog.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.activity.SearchArticleActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;

import app.callbacks.BaseDialogFragment;
import ble.BleDevice;

public final class DialogDismissClickListener2 implements View.OnClickListener {

    public final int mode;
    public final BaseDialogFragment dialog;

    /**
     * The constructor takes the dialog first and the mode second, the reverse of the field order,
     * so callers pass (dialog, mode).
     */
    public DialogDismissClickListener2(BaseDialogFragment baseDialogFragment, int i) {
        this.mode = i;
        this.dialog = baseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DialogFragment dialog = this.dialog;
        switch (mode) {
            case 0 : {
                boolean z = OE10SetActivity.leftConnected;
                dialog.dismiss();
                break;
            }
            // Mode 1 is the only mode that does more than dismiss. It sends command id 6 through
            // the BleDevice singleton, obtained with the application instance, before the dialog
            // closes.
            case 1 : {
                int noValue = PL20SetActivity.NO_VALUE;
                BleDevice.getInstance(AppApplication.instance).sendCommandId(6);
                dialog.dismiss();
                break;
            }
            case 2 : {
                dialog.dismiss();
                break;
            }
            case 3 : {
                int defaultMode = FeedbackDetailActivity.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
            case 4 : {
                dialog.dismiss();
                break;
            }
            // Mode 2, mode 4 and any unknown value only dismiss.
            default : {
                dialog.dismiss();
                break;
            }
        }
    }
}

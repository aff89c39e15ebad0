/*
 * Closes the dialog it was built with when the clicked view is tapped.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.callbacks.BaseDialogFragment;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;
    public final int kind;

    public DismissClickListener(BaseDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        DialogFragment dialog = this.dialog;
        // Kinds 0 and 1, and any other value, all end in the same dismiss call, so kind has no
        // effect on behaviour here.
        switch (kind) {
            case 0:
                    dialog.dismiss();
                return;
            case 1:
                    dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}

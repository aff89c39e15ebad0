/*
 * Wires the reset dialog's buttons once PickerDialog supplies its ViewHolder. Confirm goes to
 * ResetConfirmListener, which reaches the activity through this callback, and cancel goes to
 * ResetCancelListener.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.R;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class ResetDialogCallback implements PickerDialog.ResultCallback {
    public ResetDialogCallback(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        holder.setOnClick(R.id.bt_comfirm, new ResetConfirmListener(this, dialog));
        holder.setOnClick(R.id.bt_cancel, new ResetCancelListener(dialog));
    }

    /**
     * Public so ResetConfirmListener can read and update the activity's gesture fields, labels and
     * command sender.
     */
    public final CustomKeyAcitivity activity;
}

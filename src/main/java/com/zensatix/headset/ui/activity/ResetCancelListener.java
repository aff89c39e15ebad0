/*
 * Dismisses the reset dialog when its cancel button is tapped, leaving all gesture settings
 * unchanged; attached by ResetDialogCallback.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import app.callbacks.BaseDialogFragment;

public final class ResetCancelListener implements View.OnClickListener {

    public ResetCancelListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    private final BaseDialogFragment dialog;
}

/*
 * Forwards debounced clicks on bt_sure to BluetoothConnectHelpActivity.onViewClicked, which
 * switches on the view id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SureClickListener extends DebouncingOnClickListener {
    public final BluetoothConnectHelpActivity activity;

    public SureClickListener(BluetoothConnectHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }
}

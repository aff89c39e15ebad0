/*
 * Adapts DebouncingOnClickListener to the help activity: doClick passes the clicked view to onViewClicked,
 * whose bt_sure case logs and opens the Bluetooth settings.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Forwards clicks on the confirm button to the activity. */
public final class BtSureClickListener extends DebouncingOnClickListener {
    public final BluetoothConnectHelpActivity activity;

    public BtSureClickListener(BluetoothConnectHelpActivity connectHelpActivity) {
        super();
        this.activity = connectHelpActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}

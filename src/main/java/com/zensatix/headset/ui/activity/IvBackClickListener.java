/*
 * Adapts ClickListener to the help activity: doClick passes the clicked view to onViewClicked,
 * whose iv_back case logs and finishes the activity.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Forwards clicks on the back button to the activity. */
public final class IvBackClickListener extends DebouncingOnClickListener {
    public final BluetoothConnectHelpActivity activity;

    public IvBackClickListener(BluetoothConnectHelpActivity connectHelpActivity) {
        super();
        this.activity = connectHelpActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Routes clicks on iv_back to onViewClicked, which switches on the view id.
 */
public final class BackClickListener extends DebouncingClickListener {
    public final BluetoothConnectHelpActivity activity;

    public BackClickListener(BluetoothConnectHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }
}

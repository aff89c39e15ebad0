package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.DebouncingClickListener;

/**
 * Debounced taps on the back icon go to onViewClicked, which finishes the activity.
 */
public final class BackClickListener extends DebouncingClickListener {
    public BackClickListener(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }

    private final CustomKeyAcitivity activity;
}

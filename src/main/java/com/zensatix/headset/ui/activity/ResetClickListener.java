package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.DebouncingClickListener;

/**
 * Debounced taps on the reset icon go to onViewClicked, where ClickUtil.isFastClick filters them
 * again.
 */
public final class ResetClickListener extends DebouncingClickListener {
    public ResetClickListener(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }

    private final CustomKeyAcitivity activity;
}

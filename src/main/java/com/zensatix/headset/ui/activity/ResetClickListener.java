/*
 * Forwards debounced clicks on the reset icon to CustomKeyAcitivity.onViewClicked, which opens the
 * non-cancelable reset confirmation dialog.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ResetClickListener extends DebouncingOnClickListener {
    public ResetClickListener(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }

    private final CustomKeyAcitivity activity;
}

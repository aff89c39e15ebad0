/*
 * Forwards a click on the cancel view to the shared onViewClicked handler of
 * FindEarbudHelpActivity, through Butter Knife's debouncing base class, which filters rapid
 * repeated clicks.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final FindEarbudHelpActivity activity;

    public CancelClickListener(FindEarbudHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}

/*
 * Forwards debounced clicks on the right long-touch row to CustomKeyAcitivity.onViewClicked, which
 * picks the action by view id; installed by CustomKeyAcitivity_ViewBinding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightLongTouchListener extends DebouncingOnClickListener {
    public RightLongTouchListener(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }

    private final CustomKeyAcitivity activity;
}

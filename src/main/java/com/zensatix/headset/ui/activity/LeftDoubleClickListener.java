/*
 * Forwards debounced clicks on the left double-click row to CustomKeyAcitivity.onViewClicked,
 * which picks the action by view id; installed by CustomKeyAcitivity_ViewBinding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftDoubleClickListener extends DebouncingOnClickListener {
    public LeftDoubleClickListener(CustomKeyAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }

    private final CustomKeyAcitivity activity;
}

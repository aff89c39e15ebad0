/*
 * Forwards debounced taps on the help entry to PL20MoreActivity.onViewClicked, which picks the
 * action from the view id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PL20MoreActivity_ViewBinding$HelpClickListener extends DebouncingOnClickListener {

    public final PL20MoreActivity activity;

    public PL20MoreActivity_ViewBinding$HelpClickListener(PL20MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}

/*
 * Routes a debounced click from the help row into SoundMoreActivity.onViewClicked, which checks
 * for fast clicks again and opens the feedback screen for the help row's id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HelpClickListener extends DebouncingOnClickListener {
    public final SoundMoreActivity activity;

    @Override
    public final void doClick(View view){
        activity.onViewClicked(view);
    }

    public HelpClickListener(SoundMoreActivity target){
        activity = target;
    }
}

/*
 * Routes a debounced click on the connection screen's help icon to
 * SoundConnectionActivity.onViewClicked, handing over the clicked view so the activity can branch
 * on its id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IconHelpClickListener extends DebouncingOnClickListener {
    public final SoundConnectionActivity activity;

    @Override
    public final void doClick(View view){
        activity.onViewClicked(view);
    }

    public IconHelpClickListener(SoundConnectionActivity target){
        activity = target;
    }
}

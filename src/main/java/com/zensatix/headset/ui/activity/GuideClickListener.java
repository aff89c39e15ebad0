/*
 * Routes a debounced click from the guide row into SoundMoreActivity.onViewClicked with the
 * clicked view, where the activity's own fast-click check and id switch decide what opens.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GuideClickListener extends DebouncingOnClickListener {
    public final SoundMoreActivity activity;

    @Override
    public final void doClick(View view){
        activity.onViewClicked(view);
    }

    public GuideClickListener(SoundMoreActivity target){
        activity = target;
    }
}

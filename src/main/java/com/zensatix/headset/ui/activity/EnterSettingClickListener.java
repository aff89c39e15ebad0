/*
 * Adapts a ButterKnife debounced click on the connection screen into a call to
 * SoundConnectionActivity.onViewClicked, passing the clicked view on unchanged so the activity can
 * switch on its id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EnterSettingClickListener extends DebouncingOnClickListener {
    public final SoundConnectionActivity activity;

    @Override
    public final void doClick(View view){
        activity.onViewClicked(view);
    }

    public EnterSettingClickListener(SoundConnectionActivity target){
        activity = target;
    }
}

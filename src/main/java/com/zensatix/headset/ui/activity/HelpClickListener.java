package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards help clicks to onViewClicked, which opens the feedback screen.
 */
public final class HelpClickListener extends b_2 {
    public final SoundMoreActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public HelpClickListener(SoundMoreActivity target){
        activity = target;
    }
}

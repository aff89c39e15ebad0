package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards back clicks to onViewClicked, which finishes the activity.
 */
public final class BackClickListener extends b_2 {
    public final SoundMoreActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public BackClickListener(SoundMoreActivity target){
        activity = target;
    }
}

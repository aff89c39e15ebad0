package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards guide clicks to onViewClicked, which opens the guide screen.
 */
public final class GuideClickListener extends b_2 {
    public final SoundMoreActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public GuideClickListener(SoundMoreActivity target){
        activity = target;
    }
}

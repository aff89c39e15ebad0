package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards common-problem clicks to onViewClicked, which switches on the view id.
 */
public final class CommonProblemClickListener extends b_2 {
    public final SoundMoreActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public CommonProblemClickListener(SoundMoreActivity target){
        activity = target;
    }
}

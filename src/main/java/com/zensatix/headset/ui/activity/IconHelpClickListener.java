package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards help-icon clicks to the activity's shared onViewClicked handler.
 */
public final class IconHelpClickListener extends b_2 {
    public final SoundConnectionActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public IconHelpClickListener(SoundConnectionActivity target){
        activity = target;
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards settings-button clicks to the same onViewClicked handler as the help icon.
 */
public final class EnterSettingClickListener extends b_2 {
    public final SoundConnectionActivity activity;

    @Override
    public final void a(View view){
        activity.onViewClicked(view);
    }

    public EnterSettingClickListener(SoundConnectionActivity target){
        activity = target;
    }
}

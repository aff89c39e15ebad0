package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;

import callback.GuideListener;
import session.SessionManager;
import app.firmware.SpUtils;

public final class SoundSetGuideListener implements GuideListener {
    @Override
    public final void onGuideDismissed() {

    }

    @Override
    public final void onGuideCompleted() {
        SessionManager.soundSetGuideShown = true;
        SpUtils.put(AppApplication.instance, "is_show_sound_set_guide", Boolean.TRUE);
    }
}

/*
 * Records the sound-set guide as shown, in both the SessionManager flag and preferences, only on
 * finish; skipping records nothing.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;

import guidelistener.GuideCallback;
import session.SessionManager;
import app.firmware.SpUtils;

public final class SoundSetGuideListener implements GuideCallback {
    @Override
    public final void onSkip() {

    }

    @Override
    public final void onFinish() {
        SessionManager.soundSetGuideShown = true;
        SpUtils.put(AppApplication.instance, "is_show_sound_set_guide", Boolean.TRUE);
    }
}

/*
 * Marks the first-use guide as seen when it finishes, setting the session flag and saving
 * "is_show_app_guide" as true in preferences; skipping records nothing.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;

import session.SessionManager;
import guidelistener.GuideCallback;
import app.firmware.SpUtils;

public final class AppGuideCallback implements GuideCallback {
    @Override
    public final void onFinish() {
        SessionManager.guideShown = true;
        SpUtils.put(AppApplication.instance, "is_show_app_guide", Boolean.TRUE);
    }

    @Override
    public final void onSkip() {
    }
}

/*
 * Records a finished app guide by setting the session's guideShown flag and storing true under
 * "is_show_app_guide" through SpUtils.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;
import session.SessionManager;

import app.firmware.SpUtils;
import guidelistener.GuideCallback;

public final class AppGuideListener implements GuideCallback {

    @Override
    public final void onFinish() {
        SessionManager.guideShown = true;
        SpUtils.put(AppApplication.instance, "is_show_app_guide", Boolean.TRUE);
    }

    /**
     * Skipping records nothing, so neither flag nor stored key changes.
     */
    @Override
    public final void onSkip() {
    }
}

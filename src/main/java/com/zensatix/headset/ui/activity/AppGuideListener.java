package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.AppConfig;

import utils.PrefsUtils;

public final class AppGuideListener implements l5.a_2 {

    @Override
    public final void b() {
        AppConfig.guideShown = true;
        PrefsUtils.put(AppApplication.context, "is_show_app_guide", Boolean.TRUE);
    }

    @Override
    public final void a() {
    }
}

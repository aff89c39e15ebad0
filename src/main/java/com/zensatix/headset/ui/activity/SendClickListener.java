package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Sends send-button taps to the activity's no-argument click handler.
 */
public final class SendClickListener extends b_2 {
    public final GsensorTestActivity activity;

    public SendClickListener(GsensorTestActivity gsensorTestActivity) {
        activity = gsensorTestActivity;
    }

    @Override
    public final void a(View view) {
        activity.onViewClicked();
    }
}

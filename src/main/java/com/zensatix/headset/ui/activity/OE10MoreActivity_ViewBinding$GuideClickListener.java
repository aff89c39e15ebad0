package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

public final class OE10MoreActivity_ViewBinding$GuideClickListener extends b_2 {
    public final OE10MoreActivity activity;

    public OE10MoreActivity_ViewBinding$GuideClickListener(OE10MoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the guide view; onViewClicked picks the action by view id.
     */
    @Override
    public final void a(View view) {
        activity.onViewClicked(view);
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

public final class OE10MoreActivity_ViewBinding$OtaClickListener extends b_2 {
    public final OE10MoreActivity activity;

    public OE10MoreActivity_ViewBinding$OtaClickListener(OE10MoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the OTA view; onViewClicked runs the connection checks first.
     */
    @Override
    public final void a(View view) {
        activity.onViewClicked(view);
    }
}

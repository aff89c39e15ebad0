/*
 * Click listener attached to the update view. It forwards debounced clicks to
 * OE10MoreActivity.onViewClicked, which runs the connection checks for cl_ota.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OE10MoreActivity_ViewBinding$OtaClickListener extends DebouncingOnClickListener {
    public final OE10MoreActivity activity;

    public OE10MoreActivity_ViewBinding$OtaClickListener(OE10MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }
}

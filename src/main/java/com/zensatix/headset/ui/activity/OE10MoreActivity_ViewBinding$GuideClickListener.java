/*
 * Click listener attached to the guide view. It forwards debounced clicks to
 * OE10MoreActivity.onViewClicked, which opens GuideActivity for the siv_guide id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OE10MoreActivity_ViewBinding$GuideClickListener extends DebouncingOnClickListener {
    public final OE10MoreActivity activity;

    public OE10MoreActivity_ViewBinding$GuideClickListener(OE10MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }
}

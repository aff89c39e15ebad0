/*
 * Click listener attached to the back view. It forwards debounced clicks to
 * OE10MoreActivity.onViewClicked, which sees iv_back and finishes the screen.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OE10MoreActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
    public final OE10MoreActivity activity;

    public OE10MoreActivity_ViewBinding$BackClickListener(OE10MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClicked(view);
    }
}

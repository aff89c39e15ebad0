package com.zensatix.headset.ui.activity;

import android.view.View;

import j1.b_2;

/**
 * Forwards cancel-button taps to the activity. It passes the view so the shared handler can tell
 * the buttons apart.
 */
public final class CancelClickListener extends b_2 {
    public final FindEarbudHelpActivity activity;

    public CancelClickListener(FindEarbudHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        this.activity.onViewClicked(view);
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;
import binding.DebouncingClickListener;

/**
 * Sends a debounced tap on the siv_gsenor item to the activity's shared onViewClicked handler.
 */
public final class DeveloperOptionActivity_ViewBinding$GsensorClick extends DebouncingClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$GsensorClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // binding.DebouncingClickListener
    public final void onDebouncingClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;
import binding.DebouncingClickListener;

/**
 * Sends a debounced tap on the logcat item to the activity's shared onViewClicked, passing the
 * view.
 */
public final class DeveloperOptionActivity_ViewBinding$LogcatClick extends DebouncingClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$LogcatClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // binding.DebouncingClickListener
    public final void onDebouncingClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;
import binding.DebouncingClickListener;

/**
 * Sends a debounced tap on the mic item to the shared onViewClicked, passing the view.
 */
public final class DeveloperOptionActivity_ViewBinding$MicClick extends DebouncingClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$MicClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // binding.DebouncingClickListener
    public final void onDebouncingClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

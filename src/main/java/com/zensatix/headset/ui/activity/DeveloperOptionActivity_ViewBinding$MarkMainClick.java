package com.zensatix.headset.ui.activity;

import android.view.View;
import binding.DebouncingClickListener;

/**
 * Sends a debounced tap on the mark main item to the activity's shared onViewClicked handler.
 */
public final class DeveloperOptionActivity_ViewBinding$MarkMainClick extends DebouncingClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$MarkMainClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // binding.DebouncingClickListener
    public final void onDebouncingClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

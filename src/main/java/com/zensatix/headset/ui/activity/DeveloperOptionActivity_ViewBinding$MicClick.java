/*
 * Passes each debounced click on the siv_mic view, together with that view, to the onViewClicked
 * method of the activity given when the view binding created this listener.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

public final class DeveloperOptionActivity_ViewBinding$MicClick extends DebouncingOnClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$MicClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // DebouncingOnClickListener
    public final void doClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

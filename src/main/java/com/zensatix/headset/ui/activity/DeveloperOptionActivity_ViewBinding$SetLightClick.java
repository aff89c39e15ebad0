/*
 * Sends every click on the siv_set_light view that survives butterknife's debouncing to
 * DeveloperOptionActivity.onViewClicked, with the view as argument, as wired by the view binding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

public final class DeveloperOptionActivity_ViewBinding$SetLightClick extends DebouncingOnClickListener {
    public final DeveloperOptionActivity activity;

    public DeveloperOptionActivity_ViewBinding$SetLightClick(final DeveloperOptionActivity val) {
        this.activity = val;
    }

    @Override // DebouncingOnClickListener
    public final void doClick(View p0) {
        this.activity.onViewClicked(p0);
    }
}

/*
 * Passes each click that gets through the debouncing base class on to
 * FeedBackActivity.onViewClicked, which picks the action from the view's id.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CategoryClickListener extends DebouncingOnClickListener {
    public final FeedBackActivity activity;

    public CategoryClickListener(FeedBackActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClicked(view);
    }
  }

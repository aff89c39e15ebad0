/*
 * Passes each debounced click on to FeedBackCommitActivity.onViewClicked, where the view's id
 * decides the action; the binding class attaches it to the back button.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CommitBackClickListener extends DebouncingOnClickListener {
    public final FeedBackCommitActivity activity;

    public CommitBackClickListener(FeedBackCommitActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClicked(view);
    }
  }

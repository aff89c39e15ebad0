/*
 * Passes each debounced click on to FeedBackCommitActivity.onViewClicked; the binding class
 * attaches it to the commit button, whose id selects the submit path.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CommitClickListener extends DebouncingOnClickListener {
    public final FeedBackCommitActivity activity;

    public CommitClickListener(FeedBackCommitActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClicked(view);
    }
  }

package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingClickListener;

/**
 * Forwards debounced help-page clicks to the activity's shared click handler.
 */
public final class CommonProblemClickListener extends DebouncingClickListener {
    public final FeedBackActivity activity;

    public CommonProblemClickListener(FeedBackActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClicked(view);
    }
  }

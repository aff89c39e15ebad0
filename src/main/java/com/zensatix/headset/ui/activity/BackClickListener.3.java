package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingClickListener;

/**
 * Forwards debounced back-button clicks to the activity's shared click handler.
 */
public final class BackClickListener extends DebouncingClickListener {
    public final FeedBackActivity activity;

    public BackClickListener(FeedBackActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onViewClicked(view);
    }
  }

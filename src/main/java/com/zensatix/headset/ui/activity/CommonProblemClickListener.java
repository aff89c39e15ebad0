package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced help-page clicks to the activity's shared click handler.
 * One constructor per screen that binds it; each click goes to the screen it was made for.
 */
public final class CommonProblemClickListener extends DebouncingOnClickListener {
    public final FeedBackActivity activity;
    private final SoundMoreActivity soundMoreActivity;

    public CommonProblemClickListener(FeedBackActivity activity) {
      this.activity = activity;
      this.soundMoreActivity = null;
    }

    /** Forwards common-problem clicks to onViewClicked, which switches on the view id. */
    public CommonProblemClickListener(SoundMoreActivity target) {
      this.activity = null;
      this.soundMoreActivity = target;
    }

    @Override
    public final void doClick(View view) {
      if (activity != null) {
        activity.onViewClicked(view);
      } else {
        soundMoreActivity.onViewClicked(view);
      }
    }
  }

/*
 * Forwards clicks to SetCustomKeyActivity.onViewClicked. The debouncing base class drops a click
 * that arrives before the previous one has been handled.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ViewClickListener extends DebouncingOnClickListener {
  public final SetCustomKeyActivity activity;

  public ViewClickListener(SetCustomKeyActivity activity) {
      super();
      this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
      activity.onViewClicked(view);
  }
}

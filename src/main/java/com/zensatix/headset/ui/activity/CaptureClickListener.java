/*
 * Routes clicks on the logcat capture button to LogcatActivity.onViewClicked. ButterKnife's
 * debouncing base first filters out rapid repeat clicks.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CaptureClickListener extends DebouncingOnClickListener {
  public final LogcatActivity target;

  public CaptureClickListener( LogcatActivity activity )
  {
    target = activity;
  }

  @Override
  public final void doClick( View view )
  {
    target.onViewClicked( view );
  }
}

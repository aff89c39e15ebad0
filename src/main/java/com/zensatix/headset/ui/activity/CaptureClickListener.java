package com.zensatix.headset.ui.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Passes a debounced capture-button click to the activity's shared onViewClicked handler.
 */
public final class CaptureClickListener extends DebouncingClickListener {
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

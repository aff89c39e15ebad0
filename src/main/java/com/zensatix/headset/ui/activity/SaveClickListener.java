package com.zensatix.headset.ui.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Passes a debounced save-button click to the activity's shared onViewClicked handler.
 */
public final class SaveClickListener extends DebouncingClickListener {
  public final LogcatActivity target;

  public SaveClickListener( LogcatActivity activity )
  {
    target = activity;
  }

  @Override
  public final void doClick( View view )
  {
    target.onViewClicked( view );
  }
}

package com.zensatix.headset.ui.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Passes a debounced upload-button click to the activity's shared onViewClicked handler.
 */
public final class UploadClickListener extends DebouncingClickListener {
  public final LogcatActivity target;

  public UploadClickListener( LogcatActivity activity )
  {
    target = activity;
  }

  @Override
  public final void doClick( View view )
  {
    target.onViewClicked( view );
  }
}

/*
 * Connects EarbudTemperatureTestActivity's title and its two reading labels to views in the
 * inflated layout, and releases them on unbind.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class EarbudTemperatureTestActivity_ViewBinding implements Unbinder {
  public EarbudTemperatureTestActivity target;

  /**
   * Each of the three lookups fails if its id is missing from source or names a view of another
   * type, and the quoted field name appears in that failure.
   */
  public EarbudTemperatureTestActivity_ViewBinding(EarbudTemperatureTestActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.castView(Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft'"), R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.castView(Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public final void unbind() {
    EarbudTemperatureTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}

/*
 * Connects EnterGuideActivity's back icon, product icon, name text and guide button to views found
 * by id in the given root, and unbind sets the same four fields to null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class EnterGuideActivity_ViewBinding implements Unbinder {
  public EnterGuideActivity target;

  /**
   * Binding fails if any of the four ids is missing from source or names a view of another type.
   * The lookups are independent, so their order does not matter.
   */
  public EnterGuideActivity_ViewBinding(EnterGuideActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    target.btEnterGuide = Utils.castView(Utils.findRequiredView(source, R.id.bt_enter_guide, "field 'btEnterGuide'"), R.id.bt_enter_guide, "field 'btEnterGuide'", Button.class);
    target.ivIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public final void unbind() {
    EnterGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.btEnterGuide = null;
    target.ivIcon = null;
  }
}

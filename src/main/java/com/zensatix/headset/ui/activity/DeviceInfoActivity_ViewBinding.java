/*
 * Binds the title and the two MAC-address TextViews of DeviceInfoActivity from the root view, and
 * unbind nulls them again; no click listeners are attached.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  public DeviceInfoActivity target;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeftMac = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_mac, "field 'tvLeftMac'"), R.id.tv_left_mac, "field 'tvLeftMac'", TextView.class);
    target.tvRightMac = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_mac, "field 'tvRightMac'"), R.id.tv_right_mac, "field 'tvRightMac'", TextView.class);
  }

  @Override
  public final void unbind() {
    DeviceInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeftMac = null;
    target.tvRightMac = null;
  }
}

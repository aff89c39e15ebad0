/*
 * Connects DeviceUpgradeActivity's five annotated view fields to views in the inflated layout, and
 * clears them again when unbound.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadProgressView;

public class DeviceUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; afterwards it is null, which is how unbind detects a repeated call.
   */
  public DeviceUpgradeActivity target;

  /**
   * Looks up each field by id in source and casts it to the field's type. findRequiredView fails
   * when an id is absent and castView fails when the view has another type, and both name the
   * quoted field in their message.
   */
  public DeviceUpgradeActivity_ViewBinding(DeviceUpgradeActivity target, View source) {
    this.target = target;

    target.downloadProgressView = Utils.castView(Utils.findRequiredView(source, R.id.downloadProgressView, "field 'downloadProgressView'"), R.id.downloadProgressView, "field 'downloadProgressView'", DownloadProgressView.class);
    target.headsetStatusImageView = Utils.castView(Utils.findRequiredView(source, R.id.headsetStatusImageView, "field 'headsetStatusImageView'"), R.id.headsetStatusImageView, "field 'headsetStatusImageView'", ImageView.class);
    target.versionTextView = Utils.castView(Utils.findRequiredView(source, R.id.versionTextView, "field 'versionTextView'"), R.id.versionTextView, "field 'versionTextView'", AppCompatTextView.class);
    target.changeLogTextView = Utils.castView(Utils.findRequiredView(source, R.id.changeLogTextView, "field 'changeLogTextView'"), R.id.changeLogTextView, "field 'changeLogTextView'", AppCompatTextView.class);
    target.tvBatteryPower = Utils.castView(Utils.findRequiredView(source, R.id.tv_battery_power, "field 'tvBatteryPower'"), R.id.tv_battery_power, "field 'tvBatteryPower'", AppCompatTextView.class);
  }

  @Override
  public final void unbind() {
    DeviceUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgressView = null;
    target.headsetStatusImageView = null;
    target.versionTextView = null;
    target.changeLogTextView = null;
    target.tvBatteryPower = null;
  }
}

/*
 * Builds the view bindings for DeviceConnectionActivity: the constructor looks up each required
 * view in the given root view, casts it and stores it in the activity's fields, and unbind later
 * sets those fields back to null. The help icon and the settings button also get click listeners
 * that forward to target.onViewClicked. Those two views are kept in this object's own fields so
 * that unbind can detach the listeners. unbind works once; after that, target is null and a second
 * call throws.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DiffuseView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceConnectionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks a binding that has already been released.
   */
  public DeviceConnectionActivity target;

  /**
   * Kept only so unbind can remove the click listener from the help icon.
   */
  public View viewIconHelp;

  public View viewEnterSetting;

  public DeviceConnectionActivity_ViewBinding(final DeviceConnectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a DiffuseView; the quoted text names the field in that error message.
    target.ivIconConnecting = Utils.castView(Utils.findRequiredView(source, R.id.iv_connect_gif, "field 'ivIconConnecting'"), R.id.iv_connect_gif, "field 'ivIconConnecting'", DiffuseView.class);
    // The description names both the field and the click method, because this single lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_icon_help, "field 'ivIconHelp' and method 'onViewClicked'");
    target.ivIconHelp = Utils.castView(view, R.id.iv_icon_help, "field 'ivIconHelp'", ImageView.class);
    viewIconHelp = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so onViewClicked is not run twice for a single tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter_setting, "field 'btEnterSetting' and method 'onViewClicked'");
    target.btEnterSetting = Utils.castView(view, R.id.bt_enter_setting, "field 'btEnterSetting'", Button.class);
    viewEnterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is only bound as a field here and gets no listener, so any back-click handling
    // has to be attached elsewhere.
    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlConnect = Utils.castView(Utils.findRequiredView(source, R.id.rl_connect, "field 'rlConnect'"), R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
    target.llBluetoothSet = Utils.castView(Utils.findRequiredView(source, R.id.ll_bluetooth_set, "field 'llBluetoothSet'"), R.id.ll_bluetooth_set, "field 'llBluetoothSet'", LinearLayout.class);
    target.ivBluetooth = Utils.castView(Utils.findRequiredView(source, R.id.iv_bluetooth, "field 'ivBluetooth'"), R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public final void unbind() {
    DeviceConnectionActivity target = this.target;
    // A second unbind finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconConnecting = null;
    target.ivIconHelp = null;
    target.btEnterSetting = null;
    target.ivBack = null;
    target.tvDeviceName = null;
    target.rlConnect = null;
    target.llBluetoothSet = null;
    target.ivBluetooth = null;
    target.tvHint = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewIconHelp.setOnClickListener(null);
    viewIconHelp = null;
    viewEnterSetting.setOnClickListener(null);
    viewEnterSetting = null;
  }
}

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

import j1.ButterKnifeUtils;
import j1.DebouncingClickListener;

/**
 * Binds the activity's views and its two click sources. unbind() must undo every assignment made
 * here.
 */
public class DeviceConnectionActivity_ViewBinding implements Unbinder {
  public DeviceConnectionActivity target;

  public View viewIconHelp;

  public View viewEnterSetting;

  public DeviceConnectionActivity_ViewBinding(final DeviceConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.ivIconConnecting = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.iv_connect_gif, source, "field 'ivIconConnecting'"), R.id.iv_connect_gif, "field 'ivIconConnecting'", DiffuseView.class);
    // iv_icon_help is both a field and a click source. The view is found once and kept in
    // viewIconHelp so unbind() can detach its listener.
    view = ButterKnifeUtils.findRequiredView(R.id.iv_icon_help, source, "field 'ivIconHelp' and method 'onViewClicked'");
    target.ivIconHelp = ButterKnifeUtils.castView(view, R.id.iv_icon_help, "field 'ivIconHelp'", ImageView.class);
    viewIconHelp = view;
    // Both click sources call the same target.onViewClicked, which must tell them apart by view
    // id.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(R.id.bt_enter_setting, source, "field 'btEnterSetting' and method 'onViewClicked'");
    target.btEnterSetting = ButterKnifeUtils.castView(view, R.id.bt_enter_setting, "field 'btEnterSetting'", Button.class);
    viewEnterSetting = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBack = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.iv_back, source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvDeviceName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_device_name, source, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlConnect = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.rl_connect, source, "field 'rlConnect'"), R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
    target.llBluetoothSet = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.ll_bluetooth_set, source, "field 'llBluetoothSet'"), R.id.ll_bluetooth_set, "field 'llBluetoothSet'", LinearLayout.class);
    target.ivBluetooth = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.iv_bluetooth, source, "field 'ivBluetooth'"), R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.tvHint = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(R.id.tv_hint, source, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public final void unbind() {
    DeviceConnectionActivity target = this.target;
    // target is cleared on the first call, so a second unbind() throws instead of nulling fields
    // twice.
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

    // Removing the listeners drops the anonymous listeners, which hold a reference to target, from
    // views that may outlive the activity.
    viewIconHelp.setOnClickListener(null);
    viewIconHelp = null;
    viewEnterSetting.setOnClickListener(null);
    viewEnterSetting = null;
  }
}

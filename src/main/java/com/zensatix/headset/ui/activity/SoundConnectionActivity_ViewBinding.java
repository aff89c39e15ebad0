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

import j1.c_2;

/**
 * Binds SoundConnectionActivity's views and wires its two clickable views. unbind() reverses all
 * of it and may run only once.
 */
public class SoundConnectionActivity_ViewBinding implements Unbinder {
    public SoundConnectionActivity target;

    public View iconHelpView;

    public View enterSettingView;

    public SoundConnectionActivity_ViewBinding(final SoundConnectionActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = c_2.a(c_2.b(R.id.iv_back, source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlConnect = c_2.a(c_2.b(R.id.rl_connect, source, "field 'rlConnect'"), R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
        target.tv_title = c_2.a(c_2.b(R.id.tv_title, source, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvDeviceName = c_2.a(c_2.b(R.id.tv_device_name, source, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivConnectGif = c_2.a(c_2.b(R.id.iv_connect_gif, source, "field 'ivConnectGif'"), R.id.iv_connect_gif, "field 'ivConnectGif'", DiffuseView.class);
        // The help icon is both a field and a click source. The same view is kept in iconHelpView
        // so unbind() can detach its listener.
        view = c_2.b(R.id.iv_icon_help, source, "field 'ivIconHelp' and method 'onViewClicked'");
        target.ivIconHelp = c_2.a(view, R.id.iv_icon_help, "field 'ivIconHelp'", ImageView.class);
        iconHelpView = view;
        view.setOnClickListener(new IconHelpClickListener(target));
        target.tvConnect = c_2.a(c_2.b(R.id.tv_connect, source, "field 'tvConnect'"), R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.llBluetoothSet = c_2.a(c_2.b(R.id.ll_bluetooth_set, source, "field 'llBluetoothSet'"), R.id.ll_bluetooth_set, "field 'llBluetoothSet'", LinearLayout.class);
        target.ivBluetooth = c_2.a(c_2.b(R.id.iv_bluetooth, source, "field 'ivBluetooth'"), R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.tvHint = c_2.a(c_2.b(R.id.tv_hint, source, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
        // This follows the help-icon pattern: the settings button is stored so its listener can be
        // cleared later.
        view = c_2.b(R.id.bt_enter_setting, source, "field 'btEnterSetting' and method 'onViewClicked'");
        target.btEnterSetting = c_2.a(view, R.id.bt_enter_setting, "field 'btEnterSetting'", Button.class);
        enterSettingView = view;
        view.setOnClickListener(new EnterSettingClickListener(target));
    }

    @Override
    public final void unbind() {
        SoundConnectionActivity target = this.target;
        // A second unbind() throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rlConnect = null;
        target.tv_title = null;
        target.tvDeviceName = null;
        target.ivConnectGif = null;
        target.ivIconHelp = null;
        target.tvConnect = null;
        target.llBluetoothSet = null;
        target.ivBluetooth = null;
        target.tvHint = null;
        target.btEnterSetting = null;

        // These listeners hold the activity. Clearing them means nothing here keeps it reachable
        // after unbind.
        iconHelpView.setOnClickListener(null);
        iconHelpView = null;
        enterSettingView.setOnClickListener(null);
        enterSettingView = null;
    }
}

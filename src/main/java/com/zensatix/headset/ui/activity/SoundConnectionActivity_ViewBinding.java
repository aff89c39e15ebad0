/*
 * Connects a SoundConnectionActivity to its inflated layout. The constructor looks up eleven views
 * by id, casts each one to its field's widget type and stores it on the activity. It also attaches
 * click listeners to the help icon and the enter-setting button. The binding keeps its own
 * references to those two clickable views, because unbind has to remove their listeners after the
 * activity's fields are already nulled. The activity's view fields stay null until the constructor
 * has run, and unbind works only once: a second call throws.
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

public class SoundConnectionActivity_ViewBinding implements Unbinder {
    public SoundConnectionActivity target;

    /**
     * Same view as target.ivIconHelp, held so that unbind can detach its click listener.
     */
    public View iconHelpView;

    public View enterSettingView;

    /**
     * findRequiredView throws for any missing id, and the description string, such as "field
     * 'ivBack'", names the field in that failure, so a layout that lacks one of these ids stops
     * binding at that view.
     */
    public SoundConnectionActivity_ViewBinding(final SoundConnectionActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlConnect = Utils.castView(Utils.findRequiredView(source, R.id.rl_connect, "field 'rlConnect'"), R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
        target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivConnectGif = Utils.castView(Utils.findRequiredView(source, R.id.iv_connect_gif, "field 'ivConnectGif'"), R.id.iv_connect_gif, "field 'ivConnectGif'", DiffuseView.class);
        // The help icon is both a field and a click source, so the single looked-up view is reused
        // for the cast, the kept reference and the listener instead of being searched for twice.
        view = Utils.findRequiredView(source, R.id.iv_icon_help, "field 'ivIconHelp' and method 'onViewClicked'");
        target.ivIconHelp = Utils.castView(view, R.id.iv_icon_help, "field 'ivIconHelp'", ImageView.class);
        iconHelpView = view;
        view.setOnClickListener(new IconHelpClickListener(target));
        target.tvConnect = Utils.castView(Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'"), R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.llBluetoothSet = Utils.castView(Utils.findRequiredView(source, R.id.ll_bluetooth_set, "field 'llBluetoothSet'"), R.id.ll_bluetooth_set, "field 'llBluetoothSet'", LinearLayout.class);
        target.ivBluetooth = Utils.castView(Utils.findRequiredView(source, R.id.iv_bluetooth, "field 'ivBluetooth'"), R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
        // Same pattern as the help icon: one lookup feeds the btEnterSetting field, the kept
        // reference and the EnterSettingClickListener.
        view = Utils.findRequiredView(source, R.id.bt_enter_setting, "field 'btEnterSetting' and method 'onViewClicked'");
        target.btEnterSetting = Utils.castView(view, R.id.bt_enter_setting, "field 'btEnterSetting'", Button.class);
        enterSettingView = view;
        view.setOnClickListener(new EnterSettingClickListener(target));
    }

    @Override
    public final void unbind() {
        SoundConnectionActivity target = this.target;
        // The field is copied to a local and then nulled, so a second unbind throws instead of
        // clearing the fields again.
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

        // Listeners are removed through the kept views, because the activity's fields that point
        // at the same views were nulled above.
        iconHelpView.setOnClickListener(null);
        iconHelpView = null;
        enterSettingView.setOnClickListener(null);
        enterSettingView = null;
    }
}

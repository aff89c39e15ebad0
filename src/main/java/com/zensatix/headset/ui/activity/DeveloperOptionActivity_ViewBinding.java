/*
 * Binds DeveloperOptionActivity's views and click handlers from a root view, and later undoes that
 * binding. The constructor looks up each required id under the root, writes five typed views into
 * the activity's fields, and attaches one debouncing listener per clickable item, each forwarding
 * to the activity's onViewClicked. The eight clickable views are also kept in this object so
 * unbind can detach their listeners. unbind clears everything and may be called only once per
 * binding.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

public class DeveloperOptionActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind call is detected
     * and rejected.
     */
    public DeveloperOptionActivity target;
    /**
     * Clickable views are held only so unbind can remove their listeners; the server-environment
     * view is also stored in the activity's sivServerEnvironment field.
     */
    public View viewServerEnvironment;
    public View viewLogcat;
    public View viewMic;
    public View viewGsensor;
    public View viewEarbudTemperature;
    public View viewDeviceInfo;
    public View viewSetLight;
    public View viewMarkMain;

    /**
     * Utils.findRequiredView throws IllegalStateException naming the quoted field or method when
     * an id is absent under view, and castView throws when the found view is not of the given
     * class, so a layout missing any of these ids fails during construction rather than on first
     * use.
     */
    public DeveloperOptionActivity_ViewBinding(final DeveloperOptionActivity target, View view) {
        this.target = target;
        target.cbToggle = Utils.castView(Utils.findRequiredView(view, R.id.cb_toggle, "field 'cbToggle'"), R.id.cb_toggle, "field 'cbToggle'", CheckBox.class);
        target.cbOtaBeta = Utils.castView(Utils.findRequiredView(view, R.id.cb_ota_beta, "field 'cbOtaBeta'"), R.id.cb_ota_beta, "field 'cbOtaBeta'", CheckBox.class);
        // This view is both a field and a click target, so one lookup feeds the cast, the saved
        // reference and the listener; its description string names both uses for the error
        // message.
        View findRequiredView = Utils.findRequiredView(view, R.id.siv_server_environment, "field 'sivServerEnvironment' and method 'onViewClicked'");
        target.sivServerEnvironment = Utils.castView(findRequiredView, R.id.siv_server_environment, "field 'sivServerEnvironment'", SettingItemView.class);
        this.viewServerEnvironment = findRequiredView;
        findRequiredView.setOnClickListener(new DeveloperOptionActivity_ViewBinding$ServerEnvironmentClick(target));
        target.llBluetoothOption = Utils.castView(Utils.findRequiredView(view, R.id.ll_bluetooth_option, "field 'llBluetoothOption'"), R.id.ll_bluetooth_option, "field 'llBluetoothOption'", LinearLayout.class);
        target.rlOtaBeta = Utils.castView(Utils.findRequiredView(view, R.id.rl_ota_beta, "field 'rlOtaBeta'"), R.id.rl_ota_beta, "field 'rlOtaBeta'", RelativeLayout.class);
        // Views from here on get only a listener and no activity field, so this binding holds the
        // sole reference used to detach them later.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.siv_logcat, "method 'onViewClicked'");
        this.viewLogcat = findRequiredView2;
        findRequiredView2.setOnClickListener(new DeveloperOptionActivity_ViewBinding$LogcatClick(target));
        View findRequiredView3 = Utils.findRequiredView(view, R.id.siv_mic, "method 'onViewClicked'");
        this.viewMic = findRequiredView3;
        findRequiredView3.setOnClickListener(new DeveloperOptionActivity_ViewBinding$MicClick(target));
        View findRequiredView4 = Utils.findRequiredView(view, R.id.siv_gsenor, "method 'onViewClicked'");
        this.viewGsensor = findRequiredView4;
        findRequiredView4.setOnClickListener(new DeveloperOptionActivity_ViewBinding$GsensorClick(target));
        View findRequiredView5 = Utils.findRequiredView(view, R.id.siv_earbud_temperature, "method 'onViewClicked'");
        this.viewEarbudTemperature = findRequiredView5;
        findRequiredView5.setOnClickListener(new DeveloperOptionActivity_ViewBinding$EarbudTemperatureClick(target));
        View findRequiredView6 = Utils.findRequiredView(view, R.id.siv_divice_info, "method 'onViewClicked'");
        this.viewDeviceInfo = findRequiredView6;
        findRequiredView6.setOnClickListener(new DeveloperOptionActivity_ViewBinding$DeviceInfoClick(target));
        View findRequiredView7 = Utils.findRequiredView(view, R.id.siv_set_light, "method 'onViewClicked'");
        this.viewSetLight = findRequiredView7;
        findRequiredView7.setOnClickListener(new DeveloperOptionActivity_ViewBinding$SetLightClick(target));
        View findRequiredView8 = Utils.findRequiredView(view, R.id.siv_mark_main, "method 'onViewClicked'");
        this.viewMarkMain = findRequiredView8;
        findRequiredView8.setOnClickListener(new DeveloperOptionActivity_ViewBinding$MarkMainClick(target));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        DeveloperOptionActivity target = this.target;
        if (target != null) {
            // Clearing target first means any later call finds null and falls through to the
            // exception below.
            this.target = null;
            target.cbToggle = null;
            target.cbOtaBeta = null;
            target.sivServerEnvironment = null;
            target.llBluetoothOption = null;
            target.rlOtaBeta = null;
            this.viewServerEnvironment.setOnClickListener(null);
            this.viewServerEnvironment = null;
            this.viewLogcat.setOnClickListener(null);
            this.viewLogcat = null;
            this.viewMic.setOnClickListener(null);
            this.viewMic = null;
            this.viewGsensor.setOnClickListener(null);
            this.viewGsensor = null;
            this.viewEarbudTemperature.setOnClickListener(null);
            this.viewEarbudTemperature = null;
            this.viewDeviceInfo.setOnClickListener(null);
            this.viewDeviceInfo = null;
            this.viewSetLight.setOnClickListener(null);
            this.viewSetLight = null;
            this.viewMarkMain.setOnClickListener(null);
            this.viewMarkMain = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

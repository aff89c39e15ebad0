/*
 * Binds the help screen's title, checkbox and confirm button, and attaches debounced click
 * listeners to bt_sure and iv_back that both end in onViewClicked. The clicked views are kept in
 * fields so unbind can detach their listeners after nulling the activity's fields; a second unbind
 * throws IllegalStateException.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class BluetoothConnectHelpActivity_ViewBinding implements Unbinder {
    public BluetoothConnectHelpActivity target;

    /**
     * Kept only so unbind can remove the listener set on each view.
     */
    public View sureButtonView;
    public View backButtonView;

    public BluetoothConnectHelpActivity_ViewBinding(BluetoothConnectHelpActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.cbConfrim = Utils.castView(Utils.findRequiredView(source, R.id.cb_confrim, "field 'cbConfrim'"), R.id.cb_confrim, "field 'cbConfrim'", CheckBox.class);

        // One lookup serves both the field and the listener, which is why its description names
        // both.
        View sure = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
        target.btSure = Utils.castView(sure, R.id.bt_sure, "field 'btSure'", Button.class);
        sureButtonView = sure;
        sure.setOnClickListener(new SureClickListener(target));

        // iv_back has no field on the activity; it is looked up only to receive BackClickListener.
        View back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backButtonView = back;
        back.setOnClickListener(new BackClickListener(target));
    }

    @Override
    public final void unbind() {
        BluetoothConnectHelpActivity origin = this.target;
        if (origin == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        origin.tvTitle = null;
        origin.cbConfrim = null;
        origin.btSure = null;

        // Detaching the listeners drops their references to the activity.
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}

/*
 * Connects the nine annotated view fields of DeviceOtaAcitivity to views in a layout and releases
 * them again. The constructor looks up each view by ID in the source view, requires it to exist
 * and casts it to the field's type. unbind nulls the same fields and the target so the views can
 * be collected, and it can succeed only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.GradientProgressBar;

import butterknife.internal.Utils;

public class DeviceOtaAcitivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    public DeviceOtaAcitivity target;

    public DeviceOtaAcitivity_ViewBinding(DeviceOtaAcitivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the ID is absent, and
        // castView does the same on a type mismatch, so a layout missing any of these views stops
        // binding here.
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.pbProgess = Utils.castView(Utils.findRequiredView(source, R.id.pb_progess, "field 'pbProgess'"), R.id.pb_progess, "field 'pbProgess'", GradientProgressBar.class);
        target.tvProgess = Utils.castView(Utils.findRequiredView(source, R.id.tv_progess, "field 'tvProgess'"), R.id.tv_progess, "field 'tvProgess'", TextView.class);
        target.btUpgrade = Utils.castView(Utils.findRequiredView(source, R.id.bt_upgrade, "field 'btUpgrade'"), R.id.bt_upgrade, "field 'btUpgrade'", Button.class);
        target.tvCurrentVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'"), R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        target.tvNewVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_new_version, "field 'tvNewVersion'"), R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvVersionDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_version_desc, "field 'tvVersionDesc'"), R.id.tv_version_desc, "field 'tvVersionDesc'", TextView.class);
        target.ivHelp = Utils.castView(Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp'"), R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.ivHeadset = Utils.castView(Utils.findRequiredView(source, R.id.iv_headset, "field 'ivHeadset'"), R.id.iv_headset, "field 'ivHeadset'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        DeviceOtaAcitivity target = this.target;
        // A second call throws, because the first call already set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBack = null;
        target.pbProgess = null;
        target.tvProgess = null;
        target.btUpgrade = null;
        target.tvCurrentVersion = null;
        target.tvNewVersion = null;
        target.tvVersionDesc = null;
        target.ivHelp = null;
        target.ivHeadset = null;
    }
}

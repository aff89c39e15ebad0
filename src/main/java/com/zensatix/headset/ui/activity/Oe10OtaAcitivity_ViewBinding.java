/*
 * Connects the activity's annotated view fields to the inflated layout and later releases them.
 * The constructor looks up each id in source, fails with a message naming the field when a view is
 * missing or of the wrong class, and assigns it to the field. unbind nulls the same nine fields
 * and the target.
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

public class Oe10OtaAcitivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields; it becomes null after the first unbind.
     */
    public Oe10OtaAcitivity target;

    public Oe10OtaAcitivity_ViewBinding(Oe10OtaAcitivity target, View source) {
        this.target = target;

        // Each id and class here must match the activity's @BindView declaration and the layout; a
        // view of another class fails the cast.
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
        Oe10OtaAcitivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first one already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

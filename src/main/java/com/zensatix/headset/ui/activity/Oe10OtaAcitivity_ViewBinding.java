package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.GradientProgressBar;

import binding.ButterKnifeUtils;

/**
 * Binds the nine view fields of Oe10OtaAcitivity from the inflated layout and clears them again on
 * unbind.
 */
public class Oe10OtaAcitivity_ViewBinding implements Unbinder {
    public Oe10OtaAcitivity target;

    /**
     * Each lookup names its field in the message, so a missing id or a wrong view type can be
     * traced to that field.
     */
    public Oe10OtaAcitivity_ViewBinding(Oe10OtaAcitivity target, View source) {
        this.target = target;

        target.ivBack = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.iv_back,
                source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.pbProgess = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.pb_progess,
                source, "field 'pbProgess'"), R.id.pb_progess, "field 'pbProgess'", GradientProgressBar.class);
        target.tvProgess = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.tv_progess,
                source, "field 'tvProgess'"), R.id.tv_progess, "field 'tvProgess'", TextView.class);
        target.btUpgrade = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.bt_upgrade,
                source, "field 'btUpgrade'"), R.id.bt_upgrade, "field 'btUpgrade'", Button.class);
        target.tvCurrentVersion = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.tv_current_version, source, "field 'tvCurrentVersion'"), R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        target.tvNewVersion = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.tv_new_version, source, "field 'tvNewVersion'"), R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvVersionDesc = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.tv_version_desc, source, "field 'tvVersionDesc'"), R.id.tv_version_desc, "field 'tvVersionDesc'", TextView.class);
        target.ivHelp = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.iv_help,
                source, "field 'ivHelp'"), R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.ivHeadset = ButterKnifeUtils.castRequiredView(ButterKnifeUtils.findRequiredView(R.id.iv_headset, source, "field 'ivHeadset'"), R.id.iv_headset, "field 'ivHeadset'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        Oe10OtaAcitivity target = this.target;
        // A second unbind throws. Clearing target first is what lets a repeated call be detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the old layout.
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

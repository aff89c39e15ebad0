/*
 * Binds PL20MoreActivity's three text fields and wires its back, help, guide and update views to
 * onViewClicked, each through its own debouncing listener class. The constructor throws through
 * the required-view lookup if any id is missing. The clickable views are kept in fields so unbind
 * can detach their listeners; unbind nulls the activity's fields, clears those listeners, and
 * throws if called a second time.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class PL20MoreActivity_ViewBinding implements Unbinder {

    public PL20MoreActivity target;

    public View backView;
    public View helpView;
    public View guideView;
    public View otaView;

    public PL20MoreActivity_ViewBinding(PL20MoreActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.newTag = Utils.castView(Utils.findRequiredView(source, R.id.newTag, "field 'newTag'"), R.id.newTag, "field 'newTag'", TextView.class);

        // The description names the click method and is used in the error thrown when the view is
        // missing.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new PL20MoreActivity_ViewBinding$BackClickListener(target));

        helpView = Utils.findRequiredView(source, R.id.siv_help, "method 'onViewClicked'");
        helpView.setOnClickListener(new PL20MoreActivity_ViewBinding$HelpClickListener(target));

        guideView = Utils.findRequiredView(source, R.id.siv_guide, "method 'onViewClicked'");
        guideView.setOnClickListener(new PL20MoreActivity_ViewBinding$GuideClickListener(target));

        otaView = Utils.findRequiredView(source, R.id.cl_ota, "method 'onViewClicked'");
        otaView.setOnClickListener(new PL20MoreActivity_ViewBinding$OtaClickListener(target));
    }

    @Override
    public void unbind() {
        PL20MoreActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvVersion = null;
        target.newTag = null;

        // Detaching each listener drops its reference to the activity before the view field is
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        otaView.setOnClickListener(null);
        otaView = null;
    }
}

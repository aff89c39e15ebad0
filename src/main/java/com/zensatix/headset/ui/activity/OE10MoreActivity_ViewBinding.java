/*
 * Wires OE10MoreActivity to its inflated layout. The constructor looks up views by id, stores the
 * three text views in the activity's fields, and gives each of the four clickable views its own
 * forwarding listener. unbind reverses this by clearing the activity fields and the listeners. It
 * can succeed only once, because it nulls target and throws on any later call.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class OE10MoreActivity_ViewBinding implements Unbinder {
    public OE10MoreActivity target;
    public View backBtn;
    public View helpBtn;
    public View guideBtn;
    public View otaBtn;

    public OE10MoreActivity_ViewBinding(OE10MoreActivity target, View rootView) {
        this.target = target;
        // findRequiredView fails when the id is missing from rootView, and the quoted description
        // names the field in that error. castView then requires the view to be a TextView.
        target.tvTitle = Utils.castView(Utils.findRequiredView(rootView, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.castView(Utils.findRequiredView(rootView, R.id.tv_version, "field 'tvVersion'"),
                R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.newTag = Utils.castView(Utils.findRequiredView(rootView, R.id.newTag, "field 'newTag'"),
                R.id.newTag, "field 'newTag'", TextView.class);
        // The clickable views are kept in fields so unbind can detach their listeners. Every
        // listener calls the same onViewClicked, which branches on the view id.
        backBtn = Utils.findRequiredView(rootView, R.id.iv_back, "method 'onViewClicked'");
        backBtn.setOnClickListener(new OE10MoreActivity_ViewBinding$BackClickListener(target));
        helpBtn = Utils.findRequiredView(rootView, R.id.siv_help, "method 'onViewClicked'");
        helpBtn.setOnClickListener(new OE10MoreActivity_ViewBinding$HelpClickListener(target));
        guideBtn = Utils.findRequiredView(rootView, R.id.siv_guide, "method 'onViewClicked'");
        guideBtn.setOnClickListener(new OE10MoreActivity_ViewBinding$GuideClickListener(target));
        otaBtn = Utils.findRequiredView(rootView, R.id.cl_ota, "method 'onViewClicked'");
        otaBtn.setOnClickListener(new OE10MoreActivity_ViewBinding$OtaClickListener(target));
    }

    @Override
    public final void unbind() {
        OE10MoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest of the cleanup means a repeated unbind hits the
        // IllegalStateException above instead of clearing things twice.
        this.target = null;

        target.tvTitle = null;
        target.tvVersion = null;
        target.newTag = null;

        // Removing each listener drops the views' path back to the activity through the listener's
        // activity field.
        backBtn.setOnClickListener(null);
        backBtn = null;
        helpBtn.setOnClickListener(null);
        helpBtn = null;
        guideBtn.setOnClickListener(null);
        guideBtn = null;
        otaBtn.setOnClickListener(null);
        otaBtn = null;

    }
}

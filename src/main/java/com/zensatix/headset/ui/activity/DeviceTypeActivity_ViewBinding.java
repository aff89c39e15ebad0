/*
 * Wires the five annotated views of DeviceTypeActivity. The constructor finds each required view
 * by ID in the source view and casts it to the field type, and unbind sets those fields and the
 * stored target back to null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.NoScrollViewPager;

import butterknife.internal.Utils;

public class DeviceTypeActivity_ViewBinding implements Unbinder {
    public DeviceTypeActivity target;

    public DeviceTypeActivity_ViewBinding(DeviceTypeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has a different type, so binding
        // fails at the first such view.
        target.rgCategory = Utils.castView(Utils.findRequiredView(source, R.id.rg_category, "field 'rgCategory'"), R.id.rg_category, "field 'rgCategory'", RadioGroup.class);
        target.vpContent = Utils.castView(Utils.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTaobao = Utils.castView(Utils.findRequiredView(source, R.id.iv_taobao, "field 'ivTaobao'"), R.id.iv_taobao, "field 'ivTaobao'", ImageView.class);
    }

    @Override
    public final void unbind() {
        DeviceTypeActivity target = this.target;
        // Guards against a second unbind, since the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rgCategory = null;
        target.vpContent = null;
        target.tvHint = null;
        target.ivBack = null;
        target.ivTaobao = null;
    }
}

/*
 * Fills FindNoDeviceActivity's tvTitle and ivBack fields from the inflated layout and clears them
 * again on unbind. This class only binds fields and sets no click listeners.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class FindNoDeviceActivity_ViewBinding implements Unbinder {

    public FindNoDeviceActivity target;

    public FindNoDeviceActivity_ViewBinding(FindNoDeviceActivity resource, View source) {
        this.target = resource;
        // Each lookup throws if the id is missing from source or if the view is not of the
        // expected class.
        resource.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        resource.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public final void unbind() {
        FindNoDeviceActivity target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing the
        // fields again.
        if (target != null) {
            this.target = null;
            target.tvTitle = null;
            target.ivBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

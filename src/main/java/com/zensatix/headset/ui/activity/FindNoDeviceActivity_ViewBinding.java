package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import j1.c_2;

/**
 * Binds the title and back views in the constructor, so both fields are non-null until unbind.
 */
public class FindNoDeviceActivity_ViewBinding implements Unbinder {

    public FindNoDeviceActivity target;

    public FindNoDeviceActivity_ViewBinding(FindNoDeviceActivity resource, View source) {
        this.target = resource;
        resource.tvTitle = c_2.a(c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        resource.ivBack = c_2.a(c_2.b(R.id.iv_back, source, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public final void unbind() {
        FindNoDeviceActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a repeated unbind throw rather than clear the fields
            // twice.
            this.target = null;
            target.tvTitle = null;
            target.ivBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import j1.c_2;

/**
 * Binds the title and the three axis views, and sends bt_send taps to onViewClicked.
 */
public class GsensorTestActivity_ViewBinding implements Unbinder {

    public GsensorTestActivity target;
    public View sendView;

    public GsensorTestActivity_ViewBinding(GsensorTestActivity resource, View source) {
        this.target = resource;
        resource.tvTitle = c_2.a(c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        resource.tvX = c_2.a(c_2.b(R.id.tv_x, source, "field 'tvX'"), R.id.tv_x, "field 'tvX'", TextView.class);
        resource.tvY = c_2.a(c_2.b(R.id.tv_y, source, "field 'tvY'"), R.id.tv_y, "field 'tvY'", TextView.class);
        resource.tvZ = c_2.a(c_2.b(R.id.tv_z, source, "field 'tvZ'"), R.id.tv_z, "field 'tvZ'", TextView.class);
        // The send view is kept so unbind can remove its listener, which holds the activity.
        sendView = c_2.b(R.id.bt_send, source, "method 'onViewClicked'");
        sendView.setOnClickListener(new SendClickListener(resource));
    }

    @Override
    public final void unbind() {
        GsensorTestActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind throw instead of touching views that
            // were already released.
            this.target = null;
            target.tvTitle = null;
            target.tvX = null;
            target.tvY = null;
            target.tvZ = null;
            sendView.setOnClickListener(null);
            sendView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

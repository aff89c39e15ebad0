/*
 * Fills GsensorTestActivity's title and three axis text views and connects the bt_send view to
 * onViewClicked through a debouncing SendClickListener. The send view is kept so that unbind can
 * remove its listener.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class GsensorTestActivity_ViewBinding implements Unbinder {

    public GsensorTestActivity target;
    public View sendView;

    public GsensorTestActivity_ViewBinding(GsensorTestActivity resource, View source) {
        this.target = resource;
        resource.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        resource.tvX = Utils.castView(Utils.findRequiredView(source, R.id.tv_x, "field 'tvX'"), R.id.tv_x, "field 'tvX'", TextView.class);
        resource.tvY = Utils.castView(Utils.findRequiredView(source, R.id.tv_y, "field 'tvY'"), R.id.tv_y, "field 'tvY'", TextView.class);
        resource.tvZ = Utils.castView(Utils.findRequiredView(source, R.id.tv_z, "field 'tvZ'"), R.id.tv_z, "field 'tvZ'", TextView.class);
        // The activity's @OnClick carries no id, so this binding is what ties bt_send to
        // onViewClicked.
        sendView = Utils.findRequiredView(source, R.id.bt_send, "method 'onViewClicked'");
        sendView.setOnClickListener(new SendClickListener(resource));
    }

    @Override
    public final void unbind() {
        GsensorTestActivity target = this.target;
        // Unbind clears the fields and removes the listener the first time. Any later call finds
        // target null and throws.
        if (target != null) {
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

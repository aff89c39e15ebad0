/*
 * Binds the title and the two serial-number text views of DeviceSnActivity by ID when constructed,
 * requiring each view to be present and of the right type, and nulls them again in unbind.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class DeviceSnActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which marks the binding as released.
     */
    public DeviceSnActivity target;

    public DeviceSnActivity_ViewBinding(DeviceSnActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftSn = Utils.castView(Utils.findRequiredView(source, R.id.tv_left_sn, "field 'tvLeftSn'"), R.id.tv_left_sn, "field 'tvLeftSn'", TextView.class);
        target.tvRightSn = Utils.castView(Utils.findRequiredView(source, R.id.tv_right_sn, "field 'tvRightSn'"), R.id.tv_right_sn, "field 'tvRightSn'", TextView.class);
    }

    @Override
    public final void unbind() {
        DeviceSnActivity target = this.target;
        // unbind works once; the cleared target makes a repeat call throw IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvLeftSn = null;
        target.tvRightSn = null;
    }
}

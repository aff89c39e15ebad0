/*
 * Looks up the grid RecyclerView of HeadsetTypeFragment by rv_list and nulls it on unbind. A
 * missing id throws, naming the field.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class HeadsetTypeFragment_ViewBinding implements Unbinder {
    public HeadsetTypeFragment target;

    public HeadsetTypeFragment_ViewBinding(HeadsetTypeFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        HeadsetTypeFragment target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}

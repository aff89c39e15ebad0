/*
 * Binds rv_list from the inflated layout into the fragment's rvList field and clears it again on
 * unbind. Unbind may run only once: it nulls the target, so a second call throws
 * IllegalStateException.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class AIDeviceTypeFragment_ViewBinding implements Unbinder {
    public AIDeviceTypeFragment target;

    public AIDeviceTypeFragment_ViewBinding(AIDeviceTypeFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        AIDeviceTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}

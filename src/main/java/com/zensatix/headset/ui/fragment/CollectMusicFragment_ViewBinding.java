/*
 * Looks up the four views that CollectMusicFragment uses in its inflated layout, stores them in
 * the fragment's fields, and clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when the id is absent from the source view and puts
 * the quoted field name in its message.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.NetErrorView;

import butterknife.internal.Utils;

public class CollectMusicFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the fragment; unbind sets it back to null.
     */
    public CollectMusicFragment target;

    public CollectMusicFragment_ViewBinding(CollectMusicFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'noNetLayout'", NetErrorView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public final void unbind() {
        CollectMusicFragment target = this.target;
        // A second unbind finds target already null and fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
        target.noNetLayout = null;
        target.tv_no_data = null;
    }
}

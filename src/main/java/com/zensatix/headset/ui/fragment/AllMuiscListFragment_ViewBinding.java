/*
 * Binds the four views the all-music fragment uses from its inflated layout, and clears them on
 * unbind. The constructor looks each id up as a required view of its type. unbind nulls the
 * fragment's fields and this binding's target, so a second call finds no target and throws.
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

public class AllMuiscListFragment_ViewBinding implements Unbinder {
    public AllMuiscListFragment target;

    public AllMuiscListFragment_ViewBinding(AllMuiscListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'noNetLayout'", NetErrorView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public final void unbind() {
        AllMuiscListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
        target.noNetLayout = null;
        target.tv_no_data = null;
    }
}

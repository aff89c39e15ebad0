package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.NetErrorView;

import j1.c_2;

/**
 * Binds the four views of AllMuiscListFragment from the inflated layout.
 */
public class AllMuiscListFragment_ViewBinding implements Unbinder {
    public AllMuiscListFragment target;

    public AllMuiscListFragment_ViewBinding(AllMuiscListFragment target, View source) {
        this.target = target;

        target.recyclerView = c_2.a(c_2.b(R.id.recyclerView, source, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = c_2.a(c_2.b(R.id.swipe_refresh, source, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.noNetLayout = c_2.a(c_2.b(R.id.no_net_layout, source, "field 'noNetLayout'"), R.id.no_net_layout, "field 'noNetLayout'", NetErrorView.class);
        target.tv_no_data = c_2.a(c_2.b(R.id.tv_no_data, source, "field 'tv_no_data'"), R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    /**
     * Clears the bindings. A second call throws IllegalStateException. After this the view fields
     * are null, so later callbacks must not touch them.
     */
    @Override
    public final void a() {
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

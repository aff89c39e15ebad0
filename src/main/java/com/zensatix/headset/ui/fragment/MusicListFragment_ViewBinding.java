/*
 * Connects the fragment's four view fields to views in its inflated layout and clears them again
 * on unbind. The constructor looks each id up with findRequiredViewAsType, which fails when a view
 * is missing or has the wrong type. Because unbind sets target to null before anything else, a
 * second call throws.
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

public class MusicListFragment_ViewBinding implements Unbinder {
    public MusicListFragment target;

    public MusicListFragment_ViewBinding(MusicListFragment musicListFragment, View view) {
        this.target = musicListFragment;
        musicListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        musicListFragment.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        musicListFragment.noNetLayout = Utils.findRequiredViewAsType(view, R.id.no_net_layout, "field 'noNetLayout'", NetErrorView.class);
        musicListFragment.tv_no_data = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public final void unbind() {
        MusicListFragment musicListFragment = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of silently
        // doing nothing.
        if (musicListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields drops the fragment's references to views of a layout that is no
        // longer in use.
        musicListFragment.recyclerView = null;
        musicListFragment.swipeRefresh = null;
        musicListFragment.noNetLayout = null;
        musicListFragment.tv_no_data = null;
    }
}

/*
 * Binds the list, the refresh layout and the no-data text of FindNewsListFragment from its
 * inflated layout, and nulls them on unbind. A missing id makes findRequiredViewAsType throw with
 * the field name in its message.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class FindNewsListFragment_ViewBinding implements Unbinder {
    public FindNewsListFragment target;

    public FindNewsListFragment_ViewBinding(FindNewsListFragment target, View source) {
        this.target = target;

        // The layout ids differ from the field names; for example, find_news_list_view fills
        // recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_news_list_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.find_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tvRemindNoData = Utils.findRequiredViewAsType(source, R.id.tv_remind_no_data, "field 'tvRemindNoData'", TextView.class);
    }

    @Override
    public final void unbind() {
        FindNewsListFragment target = this.target;
        // Unbinding twice is rejected, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
        target.tvRemindNoData = null;
    }
}

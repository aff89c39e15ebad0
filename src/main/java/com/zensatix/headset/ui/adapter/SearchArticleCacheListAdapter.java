/*
 * Shows recent search strings as tappable entries. Taps go to a SleepReminderActionClickListener
 * built with action 2, this adapter and the entry text, and itemClickListener is the public hook
 * the host sets. getItemCount caps the display, so only the first ten entries of the data list
 * appear.
 */
package com.zensatix.headset.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SleepReminderActionClickListener;

import java.util.List;

public class SearchArticleCacheListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchArticleCacheClickListener itemClickListener;

    public SearchArticleCacheListAdapter(List data) {
        super(R.layout.item_search_article_cache, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, String s) {
        TextView textView = baseViewHolder.getView(R.id.tv_search_cache);
        // The listener is rebuilt on each bind so it captures this row's query and not one left
        // over from a recycled view.
        textView.setOnClickListener(new SleepReminderActionClickListener(2, this, s));
        textView.setText(s);
    }

    @Override
    public final int getItemCount() {
        // At most ten history entries; a shorter history shows fewer chips.
        return Math.min(super.getItemCount(), 10);
    }

    public void setItemOnClickListener(final SearchArticleCacheClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SearchArticleCacheClickListener {
        void onHistoryItemClick(String query);
    }
}

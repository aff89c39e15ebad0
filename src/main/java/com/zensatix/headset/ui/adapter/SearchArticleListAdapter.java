/*
 * Lists article search results by title. Taps on a row's layout go to a ClickActionListener built
 * with action 4, this adapter and the ArticleInfo. Only the first ten results are shown.
 */
package com.zensatix.headset.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.ui.activity.ClickActionListener;

import java.util.ArrayList;

public class SearchArticleListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

    /**
     * SearchArticleClickListener declares no methods, so this field holds only a reference
     * assigned through setItemOnClickListener.
     */
    public SearchArticleClickListener itemClickListener;

    public SearchArticleListAdapter(ArrayList data) {
        super(R.layout.item_search_article, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, ArticleInfo articleInfo) {
        View layout = baseViewHolder.getView(R.id.layout_search_result);
        // A new listener on each bind keeps the captured ArticleInfo matched to the row's current
        // item after recycling.
        layout.setOnClickListener(new ClickActionListener(4, this, articleInfo));
        baseViewHolder.setText(R.id.tv_search_result, articleInfo.title);

    }

    @Override
    public final int getItemCount() {
        // At most ten suggestions; fewer results show fewer rows.
        return Math.min(super.getItemCount(), 10);
    }

    public void setItemOnClickListener(final SearchArticleClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SearchArticleClickListener {

    }
}

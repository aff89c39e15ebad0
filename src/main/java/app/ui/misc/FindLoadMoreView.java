/*
 * Load-more footer for the find list, using the find_load_more layout; the adapter library toggles
 * the loading, failed and end views by these ids, so that layout must contain all three.
 */
package app.ui.misc;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zensatix.headset.R;

@SuppressLint("ResourceType")
public final class FindLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.find_load_more_load_end_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

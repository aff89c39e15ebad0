/*
 * Shows one paged list of articles for a single ArticleInfo.FindModel, with pull-to-refresh and
 * load-more. initContent sets up the adapter and RecyclerView and picks a cache key for the model.
 * It shows any cached JSON through the presenter at once and then asks the presenter for the
 * current page, and the presenter later calls back showList, onLoadEnd or onLoadMoreError. The
 * fragment and its presenter share currentPage, totalCount, selectRequest and cacheKey. findModel
 * must be set before initContent runs, either by the parent tab or from saved state.
 */
package com.zensatix.headset.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.model.FindNewsListModel;
import com.zensatix.headset.mvp.presenter.FindNewsListPresenter;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.google.gson.Gson;

import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.UiDispatcher;
import app.activity.compat.CallbackDispatcher;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.misc.FindLoadMoreView;

import java.util.ArrayList;

import com.zensatix.headset.mvp.contract.NewsListView;

public class FindNewsListFragment extends BaseMvpFragment<FindNewsListPresenter, FindNewsListModel> implements NewsListView {

    public static final int initialPage = 0;

    /**
     * The article group this page shows; FindTabFragment sets it right after construction.
     */
    public ArticleInfo.FindModel findModel;

    @BindView(R.id.find_news_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.find_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_remind_no_data)
    TextView tvRemindNoData;

    public FindNewsListAdapter adapter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_find_news_list;
    }

    @Override
    public final void onInitView() {

    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onRefreshEnd() {

    }

    @Override
    public final void onLoadMoreError() {
        // The adapter only exists after initContent, so an earlier callback is ignored.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public final void onLoadEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public final void initContent() {
        adapter = new FindNewsListAdapter(new ArrayList<>(), getActivity());
        adapter.setLoadMoreView(new FindLoadMoreView());

        adapter.setItemOnClickListener(new CallbackDispatcher(11, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new UiDispatcher(8, this), recyclerView);

        FindNewsListPresenter presenter = this.presenter;
        presenter.selectRequest.setModel(findModel);
        String cacheKey;
        // ALLWAY gets its own cache entry, and every other model shares the experience entry.
        if (findModel == ArticleInfo.FindModel.ALLWAY) {
            cacheKey = "find_module_allway_cache";
        } else {
            cacheKey = "find_module_experience_cache";
        }
        presenter.cacheKey = cacheKey;

        //先加载一次缓存数据，等待网络数据加载到之后替换掉
        String cache = (String) SpUtils.get(AppApplication.instance, cacheKey, "");
        // An empty string is the default passed to SpUtils.get and means nothing has been cached
        // yet.
        if (cache != null && !cache.isEmpty()) {
            presenter.handleArticleData(new Gson().fromJson(cache, ArticleData.class));
        }
        SelectListRequest request = presenter.selectRequest;
        // The page size is fixed at 10, and the page number comes from the presenter, not from
        // initialPage.
        request.setPageNo(presenter.currentPage).setPageSize(10);
        presenter.loadNewsList(request);

        swipeRefresh.setOnRefreshListener(new ActionDispatcher(11, this));
    }

    /**
     * Pull-to-refresh handler. With no network it shows a toast and stops the spinner at once,
     * because no load will run to end it. Otherwise it broadcasts refresh_banner, which
     * FindTabFragment's receiver answers by reloading its banners, and it restarts the list at
     * page 1.
     */
    public static void refreshData(FindNewsListFragment fragment) {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            fragment.swipeRefresh.setRefreshing(false);
            return;
        }
        //通知找音轮播图刷新数据
        Intent intent = new Intent("refresh_banner");
        fragment.hostActivity.sendBroadcast(intent);

        FindNewsListPresenter presenter = fragment.presenter;
        presenter.currentPage = 1;
        SelectListRequest request = presenter.selectRequest;
        request.setPageNo(presenter.currentPage).setPageSize(10);
        presenter.loadNewsList(request);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the model saved in onSaveInstanceState by passing the stored int to
        // ArticleInfo.getFindModel.
        if (savedInstanceState != null && savedInstanceState.containsKey("FIND_MODEL_TYPE")) {
            findModel = ArticleInfo.getFindModel(savedInstanceState.getInt("FIND_MODEL_TYPE"));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FIND_MODEL_TYPE", findModel.ordinal());
    }

    @Override
    public final void initView() {
        BasePresenter presenter = this.presenter;
        // Wires the presenter to this view and model; the presenter's callbacks into this fragment
        // rely on these fields.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void showList(ArrayList list) {
        // An empty list hides the RecyclerView with INVISIBLE and leaves the adapter's old data in
        // place.
        if (list.isEmpty()) {
            tvRemindNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            tvRemindNoData.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        }
        // A page-1 result ends any pull-to-refresh that is in progress.
        if (presenter.currentPage == 1) {
            stopRefresh();
        }
        // Load-more stops once the list size equals the server's totalCount. With totalCount 25, a
        // 10-item list calls loadMoreComplete and a 25-item list calls loadMoreEnd; an empty list
        // with totalCount 0 also ends it.
        if (list.size() == presenter.totalCount) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();

        }
    }

    @Override
    public final void stopRefresh() {
        SwipeRefreshLayout swipeRefresh = this.swipeRefresh;
        // The field is null after unbinding, and setRefreshing is only called while a spinner is
        // showing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

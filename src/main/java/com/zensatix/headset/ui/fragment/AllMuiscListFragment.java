/*
 * Runs the full music list from presenter callbacks to the grid, and keeps rows in step with
 * download progress and collect changes. requestMusicList sends page and pageSize, and replies
 * land in onMusicListLoaded or onMusicListFailed. showMusicList then replaces rows on page 1 or
 * appends later pages, and ends or completes load-more. loadCachedMusic replays the cached page
 * when offline, and collectMusic patches it. onInitView and onLoadData add the RxBus registration
 * and the MusicDownloadManager listener, and onDestroy removes them.
 */
package com.zensatix.headset.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zensatix.headset.mvp.contract.AlbumListView;
import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import framework.ClickDispatcher;
import app.callbacks.DispatchListener;
import app.util.RxUtils;
import app.firmware.MusicDownloadManager;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.misc.MyLoadMoreView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AlbumInfoBean;
import com.zensatix.headset.bean.AlbumMusicBean;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumListContract$Model;
import com.zensatix.headset.mvp.model.AlbumListModel;
import com.zensatix.headset.mvp.presenter.AlbumListPresenter;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.view.NetErrorView;
import com.google.gson.Gson;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paged two-column list of all music. The first page at the default size is cached under cacheKey
 * for offline display, and each row tracks download progress from MusicDownloadManager.
 */
public class AllMuiscListFragment extends BaseMvpFragment<AlbumListPresenter, AlbumListModel> implements AlbumListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_net_layout)
    NetErrorView noNetLayout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    public MusicListAdapter adapter;
    /**
     * Page of the current request, starting at 1. After a failed page beyond the first it is moved
     * back by one, so it again names the last page that loaded.
     */
    public int page = 1;
    /**
     * Follows page after a failed load-more, and sets nextPageSize in showMusicList: with
     * loadedPage 3 and at least 10 rows shown, nextPageSize becomes 30.
     */
    public int loadedPage = 1;
    /**
     * Rows asked for per request. Only a page-1 reply fetched at exactly 10 is written to the
     * cache.
     */
    public int pageSize = 10;
    /**
     * Total reported by the server; once the shown row count equals it, load-more is ended.
     */
    public int totalCount;
    /**
     * Raw list of MusicBean rows. After any load it is the list last passed to adapter.setNewData,
     * which is why appends and progress changes go through it.
     */
    public ArrayList musicList;
    /**
     * SharedPreferences key the first page's JSON is stored and read under; requestMusicList also
     * sends it with each request.
     */
    public String cacheKey;

    /**
     * Created in onLoadData and removed from MusicDownloadManager in onDestroy.
     */
    public MusicDownloadManager.DownloadListener downloadListener;

    public OnRefreshDataListener refreshListener;
    /**
     * Size a full reload would need to cover the rows already shown: 10 when fewer than 10 rows
     * are listed, otherwise loadedPage times 10.
     */
    public int nextPageSize = 10;

    public final class AllMusicLoadMoreFailRunnable implements Runnable {
        @Override
        public final void run() {
            adapter.loadMoreFail();
        }
    }

    /**
     * Kept in a field so onDestroy can remove it from the application's main handler.
     */
    public AllMusicLoadMoreFailRunnable loadMoreFailTask;
    public static final int INITIAL_FLAG = 0;

    /**
     * Offline, this shows a toast and stops the spinner. Online, the reload is handed to
     * the listener (SleepFragment reloads all music). With no listener set, nothing is requested.
     */
    public static void onRetryClick(AllMuiscListFragment fragment) {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            fragment.swipeRefresh.setRefreshing(false);
        } else {
            OnRefreshDataListener listener = fragment.refreshListener;
            if (listener != null) {
                listener.onRefreshData();
            }
        }
    }

    public void setOnRefrashDataListener(OnRefreshDataListener listener) {
        refreshListener = listener;
    }

    @Override
    public final void onMusicListFailed(BaseResponse<QueryAllMusicResponse> getAllMusicResponse) {
        // A reply code of 102029 switches to the empty-data view before the usual failure handling
        // runs.
        if (getAllMusicResponse.getCode() == 102029) {
            showNoData();
        }
        // A failed first page only stops the refresh spinner. For a later page the page is stepped
        // back and the footer shows failure: a failed page 3 leaves page and loadedPage at 2.
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            loadedPage = --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public final void onMusicListLoaded(BaseResponse<QueryAllMusicResponse> getAllMusicResponse) {
        QueryAllMusicResponse data = getAllMusicResponse.getData();
        // A reply without data changes nothing, not even the refresh spinner.
        if (data == null) {
            return;
        }
        showMusicList(data);
    }

    @Override
    public final void initView() {
        // Hands this fragment and its model to the presenter by setting its fields directly, so
        // presenter results reach the callbacks below.
        BasePresenter basePresenter = presenter;
        AlbumListContract$Model listModel = model;
        basePresenter.view = this;
        basePresenter.model = listModel;
    }

    @Override
    public final void onRetry() {

    }



    @Override
    public final void onInitView() {
        // Registers only while viewCreated is false. This registration feeds collectMusic and
        // clearCache, and onDestroy undoes it.
        if (!viewCreated) {
            RxBus.get().register(this);
        }
        loadMoreFailTask = new AllMusicLoadMoreFailRunnable();
    }

    @Override
    public final void onLoadData() {
        // Music clicks, pull-to-refresh and load-more are each routed through a dispatcher holding
        // an integer code and this fragment.
        adapter.setOnMusicClickListener(new DispatchListener(13, this));
        swipeRefresh.setOnRefreshListener(new DispatchListener(12, this));
        adapter.setOnLoadMoreListener(new ActionDispatcher(10, this), recyclerView);

        // Both callbacks read the musicList field at call time, so they see lists swapped in by
        // showMusicList. Each updates only the first row whose id matches and redraws that single
        // item; an id not in the list changes nothing.
        downloadListener = new MusicDownloadManager.DownloadListener() {
            @Override
            public void onProgress(int progress, String fileId) {
                for (int i = 0; i < musicList.size(); i++) {
                    MusicBean musicBean = (MusicBean) musicList.get(i);
                    if (fileId.equals(musicBean.getId())) {
                        musicBean.setProgress(progress);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }

            @Override
            public void onComplete(String fileId) {
                for (int i = 0; i < musicList.size(); i++) {
                    MusicBean musicBean = (MusicBean) musicList.get(i);
                    if (fileId.equals(musicBean.getId())) {
                        musicBean.setProgress(100);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        };
        // Added here and removed in onDestroy. Otherwise MusicDownloadManager's list keeps this fragment
        // after it is destroyed.
        MusicDownloadManager.getInstance().listeners.add(downloadListener);
    }

    @Override
    public final void initContent() {
        musicList = new ArrayList();
        adapter = new MusicListAdapter(musicList);
        adapter.setHasStableIds(false);
        adapter.setLoadMoreView(new MyLoadMoreView());
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, the frequent notifyItemChanged calls from download progress
        // redraw a row in place instead of cross-fading it on every update.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        View footView = getLayoutInflater().inflate(R.layout.item_recyclerview_foot, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, RxUtils.dpToPx(hostActivity, 90f), 0, 0);   //括号内参数为左上右下四个方向的边宽
        params.gravity = Gravity.CENTER_HORIZONTAL;
        footView.setLayoutParams(params);

        adapter.addFooterView(footView); // adapter 为 recyclerView 对应的适配器
        TextView tv_copyright = footView.findViewById(R.id.tv_copyright);
        tv_copyright.setOnClickListener(new ClickDispatcher(6, this));
    }

    @Override
    public final void onRefreshEnd() {

    }

    @Override
    public final void onPageShown() {
        // Skipped once hasView() is false, because the bound views used below may be gone.
        // Otherwise page 1 stops the spinner and any later page marks load-more failed.
        if (!hasView()) {
            return;
        }
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public final void onPageError() {
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public final void onDestroy() {
        // Cancels the queued failure task and drops the download listener and bus registration
        // before the base class tears down.
        AppApplication.instance.mainHandler.removeCallbacks(loadMoreFailTask);
        MusicDownloadManager.getInstance().listeners.remove(downloadListener);
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    public interface OnRefreshDataListener {
        void onRefreshData();
    }

    @Override
    public final void onAlbumMusicResult(BaseResponse<QueryAlbumMusicResponse> queryAlbumMusicIdBeanBaseResponse) {
        //here not use
    }

    @Override
    public final void onAlbumMusicFailed(BaseResponse<QueryAlbumMusicResponse> queryAlbumMusicIdBeanBaseResponse) {
    }

    public final void showMusicList(QueryAllMusicResponse musicDataList) {
        // Only the first page at the default size is stored, so a reload at a larger size never
        // replaces the offline copy with a page of another size.
        if (page == 1 && (pageSize == 10)) {
            String musicJson = new Gson().toJson(musicDataList);
            SpUtils.put(hostActivity, cacheKey, musicJson);
        }
        AlbumInfoBean musicAllVO = musicDataList.getMusicAllVO();
        // A null album body leaves rows and load-more state unchanged; only nextPageSize below is
        // recomputed.
        if (musicAllVO != null) {
            if (musicAllVO.getTotal() == 0) {
                showNoData();
            } else {
                swipeRefresh.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.GONE);
            }
            totalCount = musicAllVO.getTotal();
            ArrayList<MusicBean> newMusicList = musicAllVO.getRecords();
            // Page 1 replaces the rows and later pages append. Either way a row counts as
            // downloaded (progress 100) when a cached file named id plus file type exists, the
            // same name onDownloadUrlLoaded gives a download.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                musicList.clear();
                for (MusicBean bean : newMusicList) {
                    String musicFilePath = bean.getId() + bean.getFileType();
                    boolean isFileExists = RxUtils.isFileExistsInCache(musicFilePath);
                    if (isFileExists) {
                        bean.setProgress(100);
                    } else {
                        bean.setProgress(0);
                    }
                }
                // From here musicList is the list handed to the adapter, and later pages append to
                // it.
                musicList = newMusicList;
                adapter.setNewData(newMusicList);
                // Load-more ends when the shown count reaches the total: with a total of 25, pages
                // of 10 give 10 and 20 (more to load) and then 25 (end).
                if (musicList.size() == totalCount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                for (MusicBean bean : newMusicList) {
                    String musicFilePath = bean.getId() + bean.getFileType();
                    boolean isFileExists = RxUtils.isFileExistsInCache(musicFilePath);
                    if (isFileExists) {
                        bean.setProgress(100);
                    } else {
                        bean.setProgress(0);
                    }
                }
                musicList.addAll(newMusicList);
                adapter.setNewData(musicList);
                if (musicList.size() == totalCount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        // Example: with 30 rows shown and loadedPage 3, nextPageSize is 30; with 7 rows it stays
        // 10.
        if (musicList.size() < 10) {
            nextPageSize = 10;
        } else {
            nextPageSize = loadedPage * 10;
        }
    }

    public final void requestMusicList() {
        // Page and size go out as strings, together with cacheKey.
        QueryAllMusicRequest musicList = new QueryAllMusicRequest(String.valueOf(page), String.valueOf(pageSize), cacheKey);
        presenter.queryAllMusic2(musicList);
    }


    @Override
    public final void onLoadMoreFailed() {
        // Same rollback as onMusicListFailed, without the 102029 check.
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            loadedPage = --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * 没有数据
     */
    public final void showNoData() {
        swipeRefresh.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDownloadUrlLoaded(BaseResponse<GetMusicDownlaodUrlResponse> getMusicUrlResponse, MusicBean currentMusic) {
        GetMusicDownlaodUrlResponse musicUrlBean = getMusicUrlResponse.getData();
        String musicName = musicUrlBean.getId();
        String musicUrl = musicUrlBean.getDownloadUrl();
        // A reply without a download URL starts nothing. The file goes to the disk cache dir as id
        // plus file type, and the id is the key downloadListener matches against row ids.
        if (musicUrl != null) {
            String musicPath = RxUtils.getDiskCacheDir(AppApplication.instance);
            MusicDownloadManager.getInstance().startDownload(musicUrl, musicPath + File.separator + musicName + currentMusic.getFileType(), musicName);
        }
    }

    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void collectMusic(CollectMusicBean bean) {
        // Every shown row with the event's id takes the new collected flag, not just the first
        // match.
        for (Iterator it = musicList.iterator(); it.hasNext(); ) {
            MusicBean musicBean = (MusicBean) it.next();
            if (bean.getId().equals(musicBean.getId())) {
                musicBean.setCollected(bean.isCollect());
            }
        }
        String musicListJson = (String) SpUtils.get(hostActivity, cacheKey, "");
        // The cached first page is patched as well, and rewritten only when it contained the id,
        // so an offline replay shows the current collected state.
        if (!TextUtils.isEmpty(musicListJson)) {
            boolean needUpdate = false;
            // The cached JSON is the page showMusicList wrote, so it is read back as that response.
            QueryAllMusicResponse musicInfoBeanList = new Gson().fromJson(musicListJson, QueryAllMusicResponse.class);
            // A cached page without an album body is left as it is.
            if (musicInfoBeanList.getMusicAllVO() == null) {
                return;
            }
            for (Iterator it = musicInfoBeanList.getMusicAllVO().getRecords().iterator(); it.hasNext(); ) {
                MusicBean musicBean = (MusicBean) it.next();
                if (bean.getId().equals(musicBean.getId())) {
                    musicBean.setCollected(bean.isCollect());
                    needUpdate = true;
                }
            }
            if (needUpdate) {
                String musicInfoJson = new Gson().toJson(musicInfoBeanList);
                SpUtils.put(hostActivity, cacheKey, musicInfoJson);
            }
        }
    }

    @Subscribe(code = 1002, threadMode = ThreadMode.MAIN)
    public void clearCache() {
        // Marks every row as not downloaded and redraws the whole grid; files on disk are not
        // touched here.
        for (Iterator it = musicList.iterator(); it.hasNext(); ) {
            MusicBean musicBean = (MusicBean) it.next();
            musicBean.setProgress(0);
        }
        adapter.notifyDataSetChanged();
    }

    public final void loadCachedMusic() {
        // Does nothing once the view is gone, since the bound views would be missing.
        if (!hasView()) {
            return;
        }
        String musicDataList = (String) SpUtils.get(hostActivity, cacheKey, "");
        QueryAllMusicResponse queryAllMusicResponse = null;
        // An empty stored string means nothing is cached, so the response stays null.
        if (!TextUtils.isEmpty(musicDataList)) {
            queryAllMusicResponse = new Gson().fromJson(musicDataList, QueryAllMusicResponse.class);
        }
        // Acts only when offline; with a connection this method changes nothing. Offline with no
        // cached page, only the no-network view is shown.
        if (!NetworkUtils.isAnyNetworkConnected(hostActivity)) {
            if (queryAllMusicResponse == null) {
                swipeRefresh.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
            } else {
                // A cached total of 0 or a missing album body shows the empty text. Otherwise the
                // cached page is rendered through showMusicList.
                if (queryAllMusicResponse.getMusicAllVO() == null || queryAllMusicResponse.getMusicAllVO().getTotal() == 0) {
                    swipeRefresh.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    swipeRefresh.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                    showMusicList(queryAllMusicResponse);
                }
            }
        }

    }
}

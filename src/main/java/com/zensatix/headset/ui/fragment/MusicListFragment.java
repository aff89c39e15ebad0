/*
 * Shows one album's tracks in a two-column paged list with pull-to-refresh and load-more, fed by
 * the presenter's queryAlbumMusic2 call. Four counters (page, loadedPage, requestSize, pageSize)
 * decide each request: load-more asks for the next page of 10, while a refresh asks for page 1
 * sized to cover everything loaded so far. Results arrive in onAlbumMusicResult, which caches the
 * default first page in SpUtils under albumId and hands the data to showMusicList. Tapping a track
 * asks the presenter for a download URL, and a listener registered with MusicDownloadManager
 * updates that row's progress. RxBus events update collection flags and reset progress, and
 * onDestroy removes the listener, the bus registration and the pending task.
 */
package com.zensatix.headset.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AlbumMusicBean;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.model.AlbumListModel;
import com.zensatix.headset.mvp.presenter.AlbumListPresenter;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.view.NetErrorView;

import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.MultiClickListener;
import app.util.RxUtils;
import app.firmware.MusicDownloadManager;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import com.zensatix.headset.mvp.contract.AlbumListView;
import app.ui.misc.MyLoadMoreView;

import com.google.gson.Gson;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends BaseMvpFragment<AlbumListPresenter, AlbumListModel> implements AlbumListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_net_layout)
    NetErrorView noNetLayout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Progress value for a track with no cached file; 100 marks a track whose file is already in
     * the cache.
     */
    public static final int DEFAULT_STATE = 0;
    public MusicListAdapter adapter;
    /**
     * Page number of the request being made; 1 selects the refresh path in every result and
     * failure handler.
     */
    public int page = 1;
    /**
     * Highest page loaded so far; load-more asks for loadedPage + 1, and a refresh leaves it
     * unchanged.
     */
    public int loadedPage = 1;
    /**
     * Item count sent with the next request: 10 for load-more, pageSize for a refresh.
     */
    public int requestSize = 10;
    /**
     * Count a refresh requests so that one call returns every loaded item; showMusicList
     * recomputes it after each result.
     */
    public int pageSize = 10;
    /**
     * Item count reported by the server; the list is complete when musicList.size() equals it.
     */
    public int total;
    /**
     * Raw list of MusicBean items; after a page-1 result it is the same list object the adapter
     * holds.
     */
    public ArrayList musicList;
    public String albumId;
    public MusicDownloadManager.DownloadListener progressListener;
    /**
     * onDestroy removes this task from the application's main handler so it cannot run after the
     * fragment is gone.
     */
    public LoadMoreFailTask loadMoreTask;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public final void initView() {
        // Wires the presenter to this fragment as its view and to the injected model before any
        // request is made.
        BasePresenter basePresenter = presenter;
        basePresenter.view = this;
        basePresenter.model = model;
    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onPageShown() {
        if (!hasView()) {
            return;
        }
        // Stops whichever indicator is active: the refresh spinner for page 1, otherwise the
        // load-more footer switches to its failed state.
        if (this.page == 1) {
            this.swipeRefresh.setRefreshing(false);
        } else {
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public final void onInitView() {
        // Registers with RxBus only the first time, so re-creating the view does not add a second
        // subscription; onDestroy unregisters.
        if (!viewCreated) {
            RxBus.get().register(this);
        }
        this.loadMoreTask = new LoadMoreFailTask();
    }

    /**
     * Puts the load-more footer into its failed state when run.
     */
    public final class LoadMoreFailTask implements Runnable {
        @Override
        public final void run() {
            MusicListFragment.this.adapter.loadMoreFail();
        }
    }

    @Override
    public final void initContent() {
        this.musicList = new ArrayList<>();
        this.adapter = new MusicListAdapter(this.musicList);
        this.adapter.setHasStableIds(false);
        this.adapter.setLoadMoreView(new MyLoadMoreView());
        // Two tracks per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.hostActivity, 2);
        this.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.recyclerView.setAdapter(this.adapter);
        View inflate = getLayoutInflater().inflate(R.layout.item_recyclerview_foot, null);
        // -2 is WRAP_CONTENT for width and height, and gravity 1 is CENTER_HORIZONTAL, so the
        // footer is centered 90dp below the list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, RxUtils.dpToPx(this.hostActivity, 90.0f), 0, 0);
        layoutParams.gravity = 1;
        inflate.setLayoutParams(layoutParams);
        this.adapter.addFooterView(inflate);
        ((TextView) inflate.findViewById(R.id.tv_copyright)).setOnClickListener(new MultiClickListener(8, this));
    }

    /**
     * Hides both the list and the network error view so only the empty-state text is visible.
     */
    public final void showNoData() {
        this.swipeRefresh.setVisibility(View.GONE);
        this.noNetLayout.setVisibility(View.GONE);
        this.tv_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Sets each track's progress to 100 or 0 depending on whether a file named id + fileType
     * exists in the cache, then replaces the list on page 1 or appends for later pages. Example
     * with total 25: after page 1 (10 items) load-more stays enabled; after page 3 the size
     * reaches 25 and loadMoreEnd stops further loading.
     */
    public final void showMusicList(QueryAlbumMusicResponse response) {
        this.total = response.getTotal();
        ArrayList<MusicBean> musics = response.getMusicList();
        if (this.page == 1) {
            this.swipeRefresh.setRefreshing(false);
            this.musicList.clear();
            for (MusicBean musicBean : musics) {
                String fileName = musicBean.getId() + musicBean.getFileType();
                if (RxUtils.isFileExistsInCache(fileName)) {
                    musicBean.setProgress(100);
                } else {
                    musicBean.setProgress(DEFAULT_STATE);
                }
            }
            // The field now points at the response list, so later addAll calls change the list the
            // adapter displays.
            this.musicList = musics;
            this.adapter.setNewData(musics);
            if (this.musicList.size() == this.total) {
                this.adapter.loadMoreEnd();
            } else {
                this.adapter.loadMoreComplete();
            }
        } else {
            for (MusicBean musicBean : musics) {
                String fileName = musicBean.getId() + musicBean.getFileType();
                if (RxUtils.isFileExistsInCache(fileName)) {
                    musicBean.setProgress(100);
                } else {
                    musicBean.setProgress(DEFAULT_STATE);
                }
            }
            this.musicList.addAll(musics);
            this.adapter.setNewData(this.musicList);
            if (this.musicList.size() == this.total) {
                this.adapter.loadMoreEnd();
            } else {
                this.adapter.loadMoreComplete();
            }
        }
        // Size to request on the next refresh so that all loaded pages come back at once
        if (this.musicList.size() < 10) {
            this.pageSize = 10;
        } else {
            // Example: after pages 1 to 3 are loaded (loadedPage 3), the next refresh asks for
            // page 1 with 30 items.
            this.pageSize = this.loadedPage * 10;
        }
    }

    public final void requestMusicList() {
        // The server takes page and size as strings.
        QueryAlbumMusicRequest request = new QueryAlbumMusicRequest(this.albumId, this.page + "", this.requestSize + "");
        this.presenter.queryAlbumMusic2(request);
    }

    @Override
    public final void onLoadData() {
        // Ignores taps on a missing track or one already at 100; when online, the presenter
        // fetches a download URL that comes back in onDownloadUrlLoaded, otherwise a no-network
        // toast is shown.
        this.adapter.setOnMusicClickListener((view, musicBean) -> {
            if (musicBean == null || musicBean.getProgress() == 100) {
                return;
            }
            if (NetworkUtils.isAnyNetworkConnected(this.hostActivity)) {
                this.presenter.downloadMusic(musicBean.getId(), musicBean);
                return;
            }
            ToastUtils.showToastRes(R.string.no_net);
        });
        this.swipeRefresh.setOnRefreshListener(() -> refreshMusicList(this));
        this.adapter.setOnLoadMoreListener(() -> {
            // Advances both counters before the request; onLoadMoreFailed and onAlbumMusicFailed
            // step them back if it fails.
            this.page = this.loadedPage + 1;
            this.loadedPage = this.page;
            // Load-more pages are always 10 items, even after a refresh asked for more, so page
            // numbers keep counting in steps of 10.
            this.requestSize = 10;
            requestMusicList();
        }, this.recyclerView);
        // Both callbacks search musicList by track id, update the first match and redraw only that
        // row; ids not in the list are ignored.
        this.progressListener = new MusicDownloadManager.DownloadListener() {
            @Override
            public final void onProgress(int progress, String id) {
                int i = 0;
                while (i < MusicListFragment.this.musicList.size()) {
                    MusicBean musicBean = (MusicBean) MusicListFragment.this.musicList.get(i);
                    if (id.equals(musicBean.getId())) {
                        musicBean.setProgress(progress);
                        MusicListFragment.this.adapter.notifyItemChanged(i);
                        return;
                    }
                    i++;
                }
            }

            @Override
            public final void onComplete(String id) {
                int i = 0;
                while (i < MusicListFragment.this.musicList.size()) {
                    MusicBean musicBean = (MusicBean) MusicListFragment.this.musicList.get(i);
                    if (id.equals(musicBean.getId())) {
                        // Progress 100 makes the click handler ignore further taps on this track.
                        musicBean.setProgress(100);
                        MusicListFragment.this.adapter.notifyItemChanged(i);
                        return;
                    }
                    i++;
                }
            }
        };
        MusicDownloadManager manager = MusicDownloadManager.getInstance();
        MusicDownloadManager.DownloadListener listener = this.progressListener;
        // Added to the manager's shared listener list; onDestroy removes the same instance.
        manager.listeners.add(listener);
    }

    @Override
    public final void onDestroy() {
        AppApplication.instance.mainHandler.removeCallbacks(this.loadMoreTask);
        MusicDownloadManager.getInstance().listeners.remove(this.progressListener);
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    /**
     * When offline, shows a toast and stops the spinner without a request; otherwise restarts at
     * page 1 with pageSize items so the whole loaded range is fetched again.
     */
    public static void refreshMusicList(MusicListFragment fragment) {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            fragment.swipeRefresh.setRefreshing(false);
            return;
        }
        fragment.page = 1;
        fragment.requestSize = fragment.pageSize;
        fragment.requestMusicList();
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onDownloadUrlLoaded(BaseResponse<GetMusicDownlaodUrlResponse> response, MusicBean musicBean) {
        // The file is saved under the cache directory as id + fileType, the same name
        // showMusicList checks, so a finished download shows as 100 on the next load.
        GetMusicDownlaodUrlResponse downlaodUrlResponse = response.getData();
        String musicId = downlaodUrlResponse.getId();
        String downloadUrl = downlaodUrlResponse.getDownloadUrl();
        // A null URL starts no download and gives the user no message.
        if (downloadUrl != null) {
            MusicDownloadManager.getInstance().startDownload(downloadUrl, RxUtils.getDiskCacheDir(AppApplication.instance)
                    + File.separator + musicId + musicBean.getFileType(), musicId);
        }
    }

    @Override
    public final void onAlbumMusicResult(BaseResponse<QueryAlbumMusicResponse> response) {
        QueryAlbumMusicResponse albumMusic = response.getData();
        // A response without data changes nothing, not even the refresh spinner.
        if (albumMusic != null) {
            // Only the first page of the default size is cached under the album id
            if (this.page == 1 && this.requestSize == 10) {
                String albumMusicJson = new Gson().toJson(albumMusic);
                SpUtils.put(this.hostActivity, this.albumId, albumMusicJson);
            }
            // A total of 0 shows the empty state; any other total shows the list and hides both
            // other views.
            if (albumMusic.getTotal() == 0) {
                showNoData();
            } else {
                this.swipeRefresh.setVisibility(View.VISIBLE);
                this.noNetLayout.setVisibility(View.GONE);
                this.tv_no_data.setVisibility(View.GONE);
            }
            showMusicList(albumMusic);
        }
    }

    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void collectMusic(CollectMusicBean collectMusicBean) {
        for (MusicBean musicBean : (ArrayList<MusicBean>) this.musicList) {
            if (collectMusicBean.getId().equals(musicBean.getId())) {
                musicBean.setCollected(collectMusicBean.isCollect());
            }
        }
        String albumMusicList = (String) SpUtils.get(this.hostActivity, this.albumId, "");
        if (!TextUtils.isEmpty(albumMusicList)) {
            // The cached JSON is the page onAlbumMusicResult wrote, so it is read back as that response.
            QueryAlbumMusicResponse list = new Gson().fromJson(albumMusicList, QueryAlbumMusicResponse.class);
            // A cached page without a track list is left as it is.
            if (list.getMusicList() == null) {
                return;
            }
            boolean flag = false;
            for (MusicBean albumMusic : list.getMusicList()) {
                if (collectMusicBean.getId().equals(albumMusic.getId())) {
                    albumMusic.setCollected(collectMusicBean.isCollect());
                    flag = true;
                }
            }
            if (flag) {
                albumMusicList = new Gson().toJson(list);
                SpUtils.put(this.hostActivity, this.albumId, albumMusicList);
            }
        }
    }

    @Subscribe(code = 1002, threadMode = ThreadMode.MAIN)
    public void clearCache() {
        for (MusicBean musicBean : (ArrayList<MusicBean>) this.musicList) {
            musicBean.setProgress(0);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAlbumMusicFailed(BaseResponse<QueryAlbumMusicResponse> response) {
        // Response code 102029 shows the empty state; the counter handling below runs for every
        // code.
        if (response.getCode() == 102029) {
            showNoData();
        }
        if (this.page == 1) {
            this.swipeRefresh.setRefreshing(false);
        } else {
            // Example: if page 4 fails, page and loadedPage both go back to 3, so the next
            // load-more asks for page 4 again.
            this.loadedPage = --this.page;
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public final void onMusicListLoaded(BaseResponse<QueryAllMusicResponse> response) {

    }

    @Override
    public final void onMusicListFailed(BaseResponse<QueryAllMusicResponse> response) {

    }

    @Override
    public final void onLoadMoreFailed() {
        // Page 1 only stops the spinner; a later page steps page and loadedPage back so the next
        // load-more asks for the same page again.
        if (this.page == 1) {
            this.swipeRefresh.setRefreshing(false);
        } else {
            this.loadedPage = --this.page;
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public final void onRefreshEnd() {

    }
}

/*
 * Shows the user's collected music as a paged grid whose rows track download progress, caching the
 * first default-size page under a fixed key. Pull-to-refresh and collect events reload from page 1
 * with nextPageSize rows, so one request covers what was already shown. Load-more derives the next
 * page from the row count at size 10. Replies reach onCollectedMusicLoaded, which caches, sets
 * visibility and passes them to showMusicList to replace or append rows. onInitView and onLoadData
 * add the RxBus registration and download listener that onDestroy removes.
 */
package com.zensatix.headset.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zensatix.headset.mvp.contract.CollectedMusicView;
import app.callbacks.BaseMvpFragment;
import app.callbacks.BasePresenter;
import app.callbacks.DispatchListener;
import app.callbacks.MultiClickListener;
import app.util.RxUtils;
import app.firmware.MusicDownloadManager;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.ui.misc.MyLoadMoreView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.mvp.contract.CollectedMusicFragmentContract$Model;
import com.zensatix.headset.mvp.model.CollectedMusicFragmentModel;
import com.zensatix.headset.mvp.presenter.CollectedMusicFragmentPresenter;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.view.NetErrorView;

import com.google.gson.Gson;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Description 获取收藏音乐数据
 */
public class CollectMusicFragment extends BaseMvpFragment<CollectedMusicFragmentPresenter, CollectedMusicFragmentModel> implements CollectedMusicView {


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
     * Page of the current request, starting at 1; load-more derives it from the number of rows
     * shown.
     */
    public int page = 1;
    public int loadedPage = 1;
    public int pageSize = 10;
    public int totalCount;
    public ArrayList musicList;

    public MusicDownloadManager.DownloadListener downloadListener;

    public final class CollectLoadMoreFailRunnable implements Runnable {
        @Override
        public final void run() {
            adapter.loadMoreFail();
        }
    }

    public CollectLoadMoreFailRunnable loadMoreFailTask;
    public static final int INITIAL_FLAG = 0;
    /**
     * Size for a full reload: 10 below 10 rows, otherwise loadedPage times 10, as set at the end
     * of showMusicList.
     */
    public int nextPageSize = 10;

    /**
     * Offline it only shows a toast and stops the spinner. Online it reloads from page 1 sized to
     * cover the shown rows: after load-more reached 20 rows with loadedPage 2, nextPageSize is 20,
     * so one request for page 1 of 20 replaces both pages.
     */
    public static void onRetryClick(CollectMusicFragment fragment) {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            fragment.swipeRefresh.setRefreshing(false);
        } else {
            fragment.page = 1;
            fragment.pageSize = fragment.nextPageSize;
            fragment.requestMusicList();
        }
    }

    @Override
    public final void initView() {
        BasePresenter basePresenter = presenter;
        CollectedMusicFragmentContract$Model musicModel = model;
        basePresenter.view = this;
        basePresenter.model = musicModel;
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onCollectedMusicLoaded(BaseResponse<QueryCollectedMusicResponse> response) {
        QueryCollectedMusicResponse collectionListBean = response.getData();
        // A reply without data or without a music list is dropped without touching the views.
        if (collectionListBean == null || collectionListBean.getMusicList() == null) {
            return;
        }
        // Only the first page at size 10 is stored under the fixed key, so a reload at a larger
        // nextPageSize leaves the stored copy alone.
        if (page == 1 && (pageSize == 10)) {
            String collectJson = new Gson().toJson(collectionListBean);
            SpUtils.put(hostActivity, "collect_music_json_new", collectJson);
        }
        if (collectionListBean.getTotal() == 0) {
            swipeRefresh.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        }
        showMusicList(collectionListBean);
    }

    @Override
    public final void onInitView() {
        // Registers only while viewCreated is false; collectMusic and clearCache receive events
        // through it until onDestroy.
        if (!viewCreated) {
            RxBus.get().register(this);
        }
        loadMoreFailTask = new CollectLoadMoreFailRunnable();
    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onLoadData() {
        // Pull-to-refresh runs the same path as onRetryClick, including the offline toast.
        swipeRefresh.setOnRefreshListener(() -> onRetryClick(this));
        adapter.setOnLoadMoreListener(() -> {
            // Each load-more asks for the next page at the default size of 10.
            page = musicList.size() / 10 + 1;
            // Example: with 20 rows shown, page becomes 3 at size 10. loadedPage follows it so
            // nextPageSize can grow after the reply.
            loadedPage = page;
            pageSize = 10;
            requestMusicList();
        }, recyclerView);
        adapter.setOnMusicClickListener(new DispatchListener(13, this));

        // Same lookup as the all-music list: the first row with the matching id is updated and
        // redrawn, and unknown ids are ignored.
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
        // Removed in onDestroy so MusicDownloadManager does not keep this fragment.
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
        // Change animations are off so progress updates redraw a row in place.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        View footView = getLayoutInflater().inflate(R.layout.item_recyclerview_foot, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, RxUtils.dpToPx(hostActivity, 90f), 0, 0);   //括号内参数为左上右下四个方向的边宽
        params.gravity = Gravity.CENTER_HORIZONTAL;
        footView.setLayoutParams(params);

        adapter.addFooterView(footView); // adapter 为 recyclerView 对应的适配器
        TextView tv_copyright = footView.findViewById(R.id.tv_copyright);
        tv_copyright.setOnClickListener(new MultiClickListener(7, this));
    }

    @Override
    public final void onRefreshEnd() {

    }

    @Override
    public final void onPageShown() {
        // Without a view nothing is reset. Otherwise page 1 stops the spinner and later pages mark
        // load-more failed.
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
    public final void onDownloadUrlLoaded(BaseResponse<GetMusicDownlaodUrlResponse> getMusicUrlResponse, MusicBean currentMusic) {
        GetMusicDownlaodUrlResponse musicUrlBean = getMusicUrlResponse.getData();
        String musicName = musicUrlBean.getId();
        String musicUrl = musicUrlBean.getDownloadUrl();
        // No URL means no download. The file is named id plus file type in the disk cache dir,
        // matching the name showMusicList checks.
        if (musicUrl != null) {
            String musicPath = RxUtils.getDiskCacheDir(AppApplication.instance);
            MusicDownloadManager.getInstance().startDownload(musicUrl, musicPath + File.separator + musicName + currentMusic.getFileType(), musicName);
        }
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public final void onDestroy() {
        // Removes the queued failure task, the bus registration and the download listener before
        // the base class tears down.
        AppApplication.instance.mainHandler.removeCallbacks(loadMoreFailTask);
        RxBus.get().unRegister(this);
        MusicDownloadManager.getInstance().listeners.remove(downloadListener);

        super.onDestroy();
    }

    public final void showMusicList(QueryCollectedMusicResponse collectionListBean) {
        totalCount = collectionListBean.getTotal();
        ArrayList<MusicBean> newMusicList = collectionListBean.getMusicList();
        // Page 1 replaces the rows and later pages append. A row counts as downloaded when its
        // id-plus-file-type file is in the cache.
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
            musicList = newMusicList;
            adapter.setNewData(newMusicList);
            // Load-more ends once the shown count equals the reported total.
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
        // Example: 30 rows with loadedPage 3 give 30; fewer than 10 rows keep it at 10.
        if (musicList.size() < 10) {
            nextPageSize = 10;
        } else {
            nextPageSize = loadedPage * 10;
        }
    }

    public final void requestMusicList() {
        // Sends page and size as strings; unlike the all-music list, no cache key is passed.
        presenter.queryCollectedMusic2(String.valueOf(page), "" + pageSize);
    }

    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void collectMusic(CollectMusicBean bean) {
        // Any collect change reloads from page 1 at nextPageSize, but only while this fragment is
        // marked visible to the user; otherwise the event is ignored.
        if (getUserVisibleHint()) {
            page = 1;
            pageSize = nextPageSize;
            requestMusicList();
        }
    }

    @Subscribe(code = 1002, threadMode = ThreadMode.MAIN)
    public void clearCache() {
        // Marks every row as not downloaded and redraws the grid; files are not touched here.
        for (Iterator it = musicList.iterator(); it.hasNext(); ) {
            MusicBean musicBean = (MusicBean) it.next();
            musicBean.setProgress(0);
        }
        adapter.notifyDataSetChanged();
    }
}

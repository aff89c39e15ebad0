/*
 * Shows the songs of one album and lets the user download and collect them. onLayoutLoaded reads
 * the album id, name and cover from the intent, then either shows the no-network view or asks the
 * presenter for the first page. onAlbumMusicLoaded marks songs already on disk and fills the
 * adapter. Downloads go through the shared MusicDownloadManager, whose callbacks update the same
 * musicList. Collect changes travel as RxBus code 1001 events to collectMusic.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.firmware.MusicDownloadManager;
import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.firmware.SpUtils;
import app.util.RxUtils;
import com.zensatix.headset.mvp.contract.AlbumMoreView;
import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import transform.BgTransformation;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumMoreContract$Model;
import com.zensatix.headset.mvp.model.AlbumMoreModel;
import com.zensatix.headset.mvp.presenter.AlbumMorePresenter;
import com.zensatix.headset.ui.adapter.MoreMusicAdapter;
import com.zensatix.headset.ui.view.NetErrorView;

import gorden.rxbus2.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumMoreMusicActivity extends BaseMvpActivity<AlbumMorePresenter, AlbumMoreModel> implements AlbumMoreView, View.OnClickListener {

    public static final int DEFAULT_STATE = 0x00;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.no_net_layout)
    NetErrorView noNetLayout;

    public String albumId;
    public String albumName;
    public String musicImageUrl;
    public List<MusicBean> musicList;
    public MoreMusicAdapter musicAdapter;

    /**
     * Together with pageSize, this requests only the first page of 50 songs. Both are sent as
     * strings, so 1 becomes "1".
     */
    public final int pageNo = 1;
    public final String pageSize = "50";
    /**
     * Kept in a field so onDestroy can remove the exact instance that onDataReady registered.
     */
    public MusicDownloadManager.DownloadListener progressListener;

    @Override
    public final void initView() {
        // The presenter gets this activity as its view, so its results come back through the
        // AlbumMoreView methods this class implements.
        BasePresenter basePresenter = presenter;
        AlbumMoreContract$Model albumModel = model;
        basePresenter.view = this;
        basePresenter.model = albumModel;
    }

    @Override
    public final void onAlbumMusicLoaded(BaseResponse<QueryAlbumMusicResponse> response) {
        if (response != null && response.getData().getMusicList() != null) {
            List<MusicBean> musicList = response.getData().getMusicList();
            // The list from the response is saved as JSON under the album id key.
            String music = new Gson().toJson(musicList);
            SpUtils.putString(baseActivity, albumId, music);
            this.musicList.clear();
            for (MusicBean bean : musicList) {
                // A cached file is named id plus file type, the same name downloadMusic writes. A
                // song with id "7" and type ".mp3" is found as "7.mp3" and shown complete at 100.
                if (RxUtils.isFileExistsInCache(bean.getId() + bean.getFileType())) {
                    bean.setProgress(100);
                } else {
                    bean.setProgress(0);
                }
            }
            // The field is replaced rather than refilled. From here on, the download listener and
            // collectMusic walk the response's list, which setNewData also hands to the adapter.
            this.musicList = musicList;
            musicAdapter.setNewData(musicList);
        }
    }

    @Override
    public final void initData() {
        tvTitle.setSelected(true);
        musicList = new ArrayList<>();
        // The adapter starts with the empty list. The cast holds only because musicList was just
        // created as an ArrayList.
        musicAdapter = new MoreMusicAdapter((ArrayList<MusicBean>) musicList);
        musicAdapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(musicAdapter);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_album_more_music;
    }

    @Override
    public final void onLayoutLoaded() {
        // Pairs with unRegister in onDestroy and is what lets collectMusic receive code 1001
        // events.
        RxBus.get().register(this);
        Intent intent = getIntent();
        albumId = intent.getStringExtra("album_id");
        albumName = intent.getStringExtra("album_name");
        musicImageUrl = intent.getStringExtra("music_image_url");
        tvTitle.setText(albumName);
        Glide.with(this)
                .load(musicImageUrl)
                .centerCrop()
                .transform(new BgTransformation(50))
                .into(ivHeadBg);
        // With no connection the list is hidden and no query is sent, so the page stays on the
        // error view.
        if (!NetworkUtils.isAnyNetworkConnected(baseActivity)) {
            recyclerView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            presenter.queryAlbumMusic3(new QueryAlbumMusicRequest(albumId, pageNo + "", pageSize));
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the listener so the shared MusicDownloadManager stops calling into this activity once it
        // is destroyed.
        MusicDownloadManager.getInstance().listeners.remove(progressListener);
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    @Override
    public final void onDataReady() {
        musicAdapter.setOnMusicClickListener((view, musicBean) -> {
            // Songs at 100 are already on disk, so taps on them do nothing. Taps while offline
            // only show a toast.
            if (musicBean == null || musicBean.getProgress() == 100) return;
            if (NetworkUtils.isAnyNetworkConnected(baseActivity)) presenter.downloadMusic(musicBean.getId(), musicBean, view);
            else ToastUtils.showToastRes(R.string.no_net);
        });
        // "0" removes a collected song, "1" collects it.
        musicAdapter.setOnCollectClickListener((position, musicBean) -> presenter.collectMusic2(
                new CollectMusicRequest(musicBean.getId(), musicBean.isCollected() ? "0" : "1"), musicBean.getId(), !musicBean.isCollected()));
        ivBack.setOnClickListener(this);
        // Both callbacks match rows by song id and may match several rows, refreshing the whole
        // adapter for each match.
        progressListener = new MusicDownloadManager.DownloadListener() {
            @Override
            public final void onProgress(int progress, String id) {
                for (MusicBean musicBean : musicList) {
                    if (id.equals(musicBean.getId())) {
                        musicBean.setProgress(progress);
                        musicAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public final void onComplete(String id) {
                for (MusicBean musicBean : musicList) {
                    if (id.equals(musicBean.getId())) {
                        // Setting 100 here also makes the click handler ignore later taps on this
                        // song.
                        musicBean.setProgress(100);
                        musicAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        MusicDownloadManager.getInstance().listeners.add(progressListener);
    }



    /**
     * Runs on the main thread for every code 1001 event, including those this activity posts
     * itself. It sets the collected flag on each row with that id, then redraws once.
     */
    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void collectMusic(CollectMusicBean bean) {
        for (MusicBean musicBean : musicList) {
            if (musicBean.getId().equals(bean.getId())) {
                musicBean.setCollected(bean.isCollect());
            }
        }
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public final void postCollectMusic(String musicId, boolean collect) {
        // The row is not changed here; it changes when collectMusic receives this event.
        RxBus.get().send(1001, new CollectMusicBean(musicId, collect));
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void downloadMusic(BaseResponse baseResponse, MusicBean bean) {
        // The response data is cast to the download-URL type, so this method must be given that
        // kind of response.
        GetMusicDownlaodUrlResponse response = (GetMusicDownlaodUrlResponse) baseResponse.getData();
        String musicId = response.getId();
        String url = response.getDownloadUrl();
        // A null URL skips the download. Otherwise the file goes to the disk cache directory as id
        // plus file type, the name onAlbumMusicLoaded checks, and progress arrives through
        // progressListener.
        if (url != null) {
            MusicDownloadManager.getInstance().download(url, RxUtils.getDiskCacheDir(AppApplication.instance) + File.separator + musicId + bean.getFileType(), musicId);
        }
    }

}

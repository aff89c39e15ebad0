package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;

import app.callbacks.MvpView;

/**
 * The album screen: its music, a collect change, a download URL.
 */
public interface AlbumMoreView extends MvpView {
    void onAlbumMusicLoaded(BaseResponse<QueryAlbumMusicResponse> response);

    void postCollectMusic(String musicId, boolean collect);

    void downloadMusic(BaseResponse response, MusicBean music);
}

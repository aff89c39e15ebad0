/*
 * Callbacks that a presenter invokes on the music list view. There are separate success and
 * failure calls for the all-music and album queries, a failure for loading further pages, and the
 * download URL delivered together with the track it was requested for.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicResponse;

import app.callbacks.MvpView;

/**
 * The music list pages: all music, an album, a failed page, a download URL.
 */
public interface AlbumListView extends MvpView {
    void onMusicListLoaded(BaseResponse<QueryAllMusicResponse> response);

    void onMusicListFailed(BaseResponse<QueryAllMusicResponse> response);

    void onAlbumMusicResult(BaseResponse<QueryAlbumMusicResponse> response);

    void onAlbumMusicFailed(BaseResponse<QueryAlbumMusicResponse> response);

    void onLoadMoreFailed();

    void onDownloadUrlLoaded(BaseResponse<GetMusicDownlaodUrlResponse> response, MusicBean music);
}

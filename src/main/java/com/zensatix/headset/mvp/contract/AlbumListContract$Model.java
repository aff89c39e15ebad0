package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;

import mvp.BaseModel;

import u7.l;

/**
 * queryAlbumMusic and getMusicDownlaodUrl match AlbumMoreContract$Model exactly, and queryAllMusic
 * matches SleepMainContract$Model, so one class can implement all three.
 */
public interface AlbumListContract$Model extends BaseModel {
    l<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest params);

    l<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId);

    l<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request);
}

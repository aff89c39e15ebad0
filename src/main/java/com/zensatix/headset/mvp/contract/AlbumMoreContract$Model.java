/*
 * Declares the model side of the album "more" view, with three calls that each return an RxJava
 * Observable of a BaseResponse.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AlbumMoreContract$Model extends BaseModel {
    Observable<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest params);
    /**
     * Collecting a track declares no payload type, unlike the two query calls around it.
     */
    Observable<BaseResponse> collectMusic(CollectMusicRequest request);
    /**
     * Has the same signature as the getMusicDownlaodUrl call in AlbumListContract$Model.
     */
    Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId);
}

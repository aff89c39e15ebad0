/*
 * Declares the model side of the album list, covering album music, a per-track download address
 * and the full music list, each as an RxJava Observable of a BaseResponse.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AlbumListContract$Model extends BaseModel {
    Observable<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest params);

    /**
     * Takes only a music identifier string, unlike the two query calls, which take request
     * objects.
     */
    Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId);

    /**
     * Has the same signature as the queryAllMusic call in SleepMainContract$Model.
     */
    Observable<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request);
}

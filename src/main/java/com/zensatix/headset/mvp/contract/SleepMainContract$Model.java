/*
 * Declares one model call that queries all music, with the same signature as the queryAllMusic
 * call in AlbumListContract$Model.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface SleepMainContract$Model extends BaseModel {
    Observable<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request);
}

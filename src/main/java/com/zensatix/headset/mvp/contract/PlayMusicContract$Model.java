/*
 * Declares one model call that collects a track, with the same signature as the collectMusic call
 * in AlbumMoreContract$Model.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface PlayMusicContract$Model extends BaseModel {
    Observable<BaseResponse> collectMusic(CollectMusicRequest request);

}

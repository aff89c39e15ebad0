/*
 * Declares the model side of the collected-music list, fetching a user's collected tracks and a
 * track's download address as RxJava Observables.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface CollectedMusicFragmentContract$Model extends BaseModel {
    /**
     * Both the user and the collect type are passed as plain strings.
     */
    Observable<BaseResponse<QueryCollectedMusicResponse>> queryCollectedMusic(String userId, String collectType);

    Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId);

}

/*
 * Marks a track as collected by passing the CollectMusicRequest unchanged to
 * ApiService.collectMusic. The subscription runs on the io scheduler and the untyped BaseResponse
 * is delivered on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.mvp.contract.PlayMusicContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class PlayMusicModel implements PlayMusicContract$Model {
    @Override
    public final Observable<BaseResponse> collectMusic(CollectMusicRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.collectMusic(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

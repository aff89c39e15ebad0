/*
 * Fetches the full music listing by passing the QueryAllMusicRequest to ApiService.queryAllMusic,
 * the same call that AlbumListModel.queryAllMusic makes. The subscription runs on the io scheduler
 * and results are observed on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.SleepMainContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class SleepMainModel implements SleepMainContract$Model {

    @Override
    public final Observable<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryAllMusic(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

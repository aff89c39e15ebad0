/*
 * Backs the album list with three pass-through network calls: all music, one album's music, and a
 * track's download URL. Each method fetches ApiService from the AppComponent singleton on every
 * call and returns an Observable subscribed on the io scheduler and observed on the Android main
 * thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumListContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class AlbumListModel implements AlbumListContract$Model {
    @Override
    public final Observable<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryAllMusic(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request object goes to ApiService.queryAlbumMusic without being read, so whatever
     * selection it carries is set by the caller.
     */
    @Override
    public final Observable<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryAlbumMusic(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This matches CollectedMusicFragmentModel.getMusicDownlaodUrl line for line, so keep the two
     * in step when changing either.
     */
    @Override
    public final Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.getMusicDownlaodUrl(musicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

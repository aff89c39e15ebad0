/*
 * Loads the user's collected music one page at a time and looks up a track's download URL. Both
 * calls take ApiService from the AppComponent singleton, subscribe on the io scheduler and hand
 * results to the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.mvp.contract.CollectedMusicFragmentContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class CollectedMusicFragmentModel implements CollectedMusicFragmentContract$Model {
    /**
     * The page number and page size arrive as strings and go to ApiService unparsed. A caller
     * holding ints must convert them first; for example, 1 and 20 become "1" and "20".
     */
    @Override
    public final Observable<BaseResponse<QueryCollectedMusicResponse>> queryCollectedMusic(String PageNo, String PageSize) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryCollectedMusic(PageNo, PageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.getMusicDownlaodUrl(musicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

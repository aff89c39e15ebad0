/*
 * Implements the album-more contract with three methods that each return null without touching
 * their arguments or ApiService.
 */
package com.zensatix.headset.mvp.model;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumMoreContract$Model;

import io.reactivex.Observable;

public class AlbumMoreModel implements AlbumMoreContract$Model {
    /**
     * Callers get null instead of an Observable, so chaining subscribeOn or subscribe on the
     * result throws NullPointerException. The other two methods behave the same way.
     */
    @Override
    public final Observable<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest request) {
        return null;
    }

    @Override
    public final Observable<BaseResponse> collectMusic(CollectMusicRequest request) {
        return null;
    }

    @Override
    public final Observable<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId) {
        return null;
    }
}

/*
 * Backs an album track list: it loads the album's tracks, sends a collect request for a track and
 * fetches a track's download URL. Each call goes through the album-more model, and only the
 * success path is handled. Values the view needs afterwards are captured by the anonymous
 * observers rather than read from the responses: the track id, the collect flag or the MusicBean.
 */
package com.zensatix.headset.mvp.presenter;

import android.view.View;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumMoreContract$Model;
import com.zensatix.headset.mvp.contract.AlbumMoreBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class AlbumMorePresenter extends AlbumMoreBasePresenter {
    public final void queryAlbumMusic3(QueryAlbumMusicRequest albumMusicRequest) {
        Disposable disposable = ((AlbumMoreContract$Model) model).queryAlbumMusic(albumMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse<QueryAlbumMusicResponse>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<QueryAlbumMusicResponse> response) {
                        AlbumMorePresenter.this.view.onAlbumMusicLoaded(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The view gets the musicId and isCollect the caller supplied, not values from the response.
     * It therefore reflects the requested state once the server reports success.
     */
    public final void collectMusic2(CollectMusicRequest collectMusicRequest, final String musicId, final boolean isCollect) {
        Disposable disposable = ((AlbumMoreContract$Model) model).collectMusic(collectMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        AlbumMorePresenter.this.view.postCollectMusic(musicId, isCollect);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Only musicId goes to the model; music returns to the view together with the URL response.
     */
    public final void downloadMusic(String musicId, final MusicBean music, View clickView) {
        Disposable disposable = ((AlbumMoreContract$Model) model).getMusicDownlaodUrl(musicId).subscribeWith(new ResponseObserver<BaseResponse<GetMusicDownlaodUrlResponse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<GetMusicDownlaodUrlResponse> response) {
                AlbumMorePresenter.this.view.downloadMusic(response, music);
            }
        });
        disposables.add(disposable);
    }
}

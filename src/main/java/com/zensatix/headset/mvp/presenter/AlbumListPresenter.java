package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumListContract$Model;

import mvp.AlbumListBase;
import mvp.DeviceInfoNotifyListener;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter for album and full music lists. A thrown error goes to the shared onQueryError, while
 * a server failure goes to the query's own failure callback.
 */
public class AlbumListPresenter extends AlbumListBase {
    public final void queryAllMusic2(QueryAllMusicRequest albumMusicRequest) {
        b_2 disposable = ((AlbumListContract$Model) model).queryAllMusic(albumMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse<QueryAllMusicResponse>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<QueryAllMusicResponse> response) {
                        ((DeviceInfoNotifyListener) AlbumListPresenter.this.view).onAllMusic(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both queries share this handler, so the view cannot tell which one
                        // threw.
                        AlbumListPresenter.this.view.onQueryError();
                    }

                    // A server-side failure keeps its response, so the view can read its code,
                    // unlike a thrown error.
                    @Override
                    public void onFailure(BaseResponse<QueryAllMusicResponse> response) {
                        ((DeviceInfoNotifyListener) AlbumListPresenter.this.view).onAllMusicFailure(response);
                    }
                });
        disposables.a(disposable);
    }

    public final void queryAlbumMusic2(QueryAlbumMusicRequest albumMusicRequest) {
        b_2 disposable = ((AlbumListContract$Model) model).queryAlbumMusic(albumMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse<QueryAlbumMusicResponse>>(view, false) {

                    @Override
                    public void onSuccess(BaseResponse<QueryAlbumMusicResponse> response) {
                        ((DeviceInfoNotifyListener) AlbumListPresenter.this.view).onAlbumMusic(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same shared error path as queryAllMusic2.
                        AlbumListPresenter.this.view.onQueryError();
                    }

                    @Override
                    public void onFailure(BaseResponse<QueryAlbumMusicResponse> response) {
                        ((DeviceInfoNotifyListener) AlbumListPresenter.this.view).onAlbumMusicFailure(response);
                    }
                });
        disposables.a(disposable);
    }

    public final void downloadMusic(String musicId, MusicBean music) {
        // music is carried through to onDownloadUrl, so the view can pair the returned URL with
        // the track that asked for it.
        b_2 disposable = ((AlbumListContract$Model) model).getMusicDownlaodUrl(musicId).subscribeWith(new ResponseObserver<BaseResponse<GetMusicDownlaodUrlResponse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<GetMusicDownlaodUrlResponse> response) {
                ((DeviceInfoNotifyListener) AlbumListPresenter.this.view).onDownloadUrl(response, music);
            }
        });
        disposables.a(disposable);
    }


}

/*
 * Loads the full music list and per-album lists, and looks up a track's download URL, sending each
 * result to its own view callback. Both list queries end in the same onLoadMoreFailed on a thrown
 * error, so that callback carries no sign of which list failed. downloadMusic overrides only
 * onSuccess.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumListContract$Model;
import com.zensatix.headset.mvp.contract.AlbumListBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for album and full music lists. A thrown error goes to the shared onLoadMoreFailed, while
 * a server failure goes to the query's own failure callback.
 */
public class AlbumListPresenter extends AlbumListBasePresenter {
    /**
     * The request object is handed to the model unchanged.
     */
    public final void queryAllMusic2(QueryAllMusicRequest albumMusicRequest) {
        Disposable disposable = ((AlbumListContract$Model) model).queryAllMusic(albumMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse<QueryAllMusicResponse>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<QueryAllMusicResponse> response) {
                        AlbumListPresenter.this.view.onMusicListLoaded(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; only the fact of failure reaches the view.
                        AlbumListPresenter.this.view.onLoadMoreFailed();
                    }

                    @Override
                    public void onFailure(BaseResponse<QueryAllMusicResponse> response) {
                        // The failed response is passed on whole, so the view can read its code.
                        AlbumListPresenter.this.view.onMusicListFailed(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Same flow as queryAllMusic2 but for one album, with album-specific success and failure
     * callbacks.
     */
    public final void queryAlbumMusic2(QueryAlbumMusicRequest albumMusicRequest) {
        Disposable disposable = ((AlbumListContract$Model) model).queryAlbumMusic(albumMusicRequest)
                .subscribeWith(new ResponseObserver<BaseResponse<QueryAlbumMusicResponse>>(view, false) {

                    @Override
                    public void onSuccess(BaseResponse<QueryAlbumMusicResponse> response) {
                        AlbumListPresenter.this.view.onAlbumMusicResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AlbumListPresenter.this.view.onLoadMoreFailed();
                    }

                    @Override
                    public void onFailure(BaseResponse<QueryAlbumMusicResponse> response) {
                        AlbumListPresenter.this.view.onAlbumMusicFailed(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The MusicBean is never sent to the model. The closure keeps it and hands it back with the
     * URL response, so the view knows which track the URL belongs to.
     */
    public final void downloadMusic(String musicId, MusicBean music) {
        Disposable disposable = ((AlbumListContract$Model) model).getMusicDownlaodUrl(musicId).subscribeWith(new ResponseObserver<BaseResponse<GetMusicDownlaodUrlResponse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<GetMusicDownlaodUrlResponse> response) {
                AlbumListPresenter.this.view.onDownloadUrlLoaded(response, music);
            }
        });
        disposables.add(disposable);
    }


}

/*
 * Loads the user's collected tracks in the requested order and fetches download URLs for single
 * tracks. Only successful responses are reported to the view. sortField and sortType go to the
 * model as given, with no checks here.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.mvp.contract.CollectedMusicFragmentContract$Model;
import com.zensatix.headset.mvp.contract.CollectedMusicBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class CollectedMusicFragmentPresenter extends CollectedMusicBasePresenter {
    public final void queryCollectedMusic2(String sortField, String sortType) {
        // The full response wrapper reaches onCollectedMusicLoaded, which leaves the view to
        // unpack its data.
        Disposable disposable = ((CollectedMusicFragmentContract$Model) model).queryCollectedMusic(sortField, sortType).subscribeWith(new ResponseObserver<BaseResponse<QueryCollectedMusicResponse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<QueryCollectedMusicResponse> response) {
                CollectedMusicFragmentPresenter.this.view.onCollectedMusicLoaded(response);
            }
        });
        disposables.add(disposable);
    }

    /**
     * The MusicBean is not part of the request. The closure keeps it so the view gets it back with
     * the matching URL response.
     */
    public final void downloadMusic(String musicId, final MusicBean music) {
        Disposable disposable = ((CollectedMusicFragmentContract$Model) model).getMusicDownlaodUrl(musicId).subscribeWith(new ResponseObserver<BaseResponse<GetMusicDownlaodUrlResponse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<GetMusicDownlaodUrlResponse> response) {
                CollectedMusicFragmentPresenter.this.view.onDownloadUrlLoaded(response, music);
            }
        });
        disposables.add(disposable);
    }
}

/*
 * Sends a collect-music request and, on success, tells the view to mark musicId with the
 * isCollected flag the caller supplied.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.mvp.contract.PlayMusicBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class PlayMusicPresenter extends PlayMusicBasePresenter {

    @Override
    public final void collectMusic3(CollectMusicRequest request, String musicId, boolean isCollected) {
        Disposable disposable = model.collectMusic(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                // Both values are captured from the call rather than read from the response, so
                // the view shows the state the caller asked for.
                PlayMusicPresenter.this.view.setCollected(musicId, isCollected);
            }
        });
        disposables.add(disposable);
    }
}

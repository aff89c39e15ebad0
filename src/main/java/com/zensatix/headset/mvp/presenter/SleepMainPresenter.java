/*
 * Queries all music through the inherited model with the caller's request and hands the successful
 * response to the view's onQueryAllMusicResult. The subscription is kept in the inherited
 * disposables so it can be disposed with the others.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.SleepMainBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class SleepMainPresenter extends SleepMainBasePresenter {

    @Override
    public final void queryAllMusic3(QueryAllMusicRequest request) {
        Disposable disposable = model.queryAllMusic(request).subscribeWith(new ResponseObserver<BaseResponse<QueryAllMusicResponse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<QueryAllMusicResponse> response) {
                SleepMainPresenter.this.view.onQueryAllMusicResult(response);
            }
        });
        disposables.add(disposable);
    }
}

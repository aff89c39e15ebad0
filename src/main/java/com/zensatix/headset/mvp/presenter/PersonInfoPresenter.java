/*
 * Sends a nickname update through the inherited model and passes the successful response to the
 * view's onNicknameUpdated. The subscription is kept in the inherited disposables so it can be
 * disposed with the others.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.mvp.contract.PersonInfoBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class PersonInfoPresenter extends PersonInfoBasePresenter {

    @Override
    public final void updateNickName(UpdateNickNameRequest request) {
        Disposable disposable = model.updateNickName(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                PersonInfoPresenter.this.view.onNicknameUpdated(response);
            }
        });
        disposables.add(disposable);
    }
}

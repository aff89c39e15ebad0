/*
 * Runs account cancellation and the logout SMS-code request through the inherited model. On
 * success it tells the view onLogoutSuccess or onAuthCodeResult, and it keeps each subscription in
 * the inherited disposables.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.LogoutBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class LogoutPresenter extends LogoutBasePresenter {

    @Override
    public final void cancelAccount(String email) {
        Disposable disposable = model.logout(email).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                // Only a successful response reaches the view here, and the response body itself
                // is not passed on.
                LogoutPresenter.this.view.onLogoutSuccess();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void requestSmsLogoutCode(String phone) {
        Disposable disposable = model.smsLoginOutCode(phone).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                LogoutPresenter.this.view.onAuthCodeResult(response);
            }
        });
        disposables.add(disposable);
    }
}

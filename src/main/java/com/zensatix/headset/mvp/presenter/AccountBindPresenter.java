/*
 * Sends a phone number with its SMS code, and sends a bind request, through the account-bind
 * model. Each successful response goes to the view. Both methods cast the inherited model to
 * AccountBindContract$Model and subscribe with a ResponseObserver built on the view. Each
 * Disposable is kept in the inherited disposables collection.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.AccountBindContract$Model;
import com.zensatix.headset.mvp.contract.AccountBindBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class AccountBindPresenter extends AccountBindBasePresenter {

    public final void verifyCode(String phone, String code) {
        Disposable disposable = ((AccountBindContract$Model) model).sendBindSmsCode(phone, code).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountBindPresenter.this.view.onAuthCodeResult(response);
            }
        });
        disposables.add(disposable);
    }

    public final void bindAccount(AccountBindRequest request) {
        Disposable disposable = ((AccountBindContract$Model) model).bindAccount(request).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<LoginResonse> response) {
                // getMsisdn() runs when the response arrives, not when bindAccount is called. Any
                // change made to the request in between shows up here.
                AccountBindPresenter.this.view.onBindSuccess(response, request.getMsisdn());
            }
        });
        disposables.add(disposable);
    }

}

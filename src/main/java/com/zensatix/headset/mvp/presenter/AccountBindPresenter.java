package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.AccountBindContract$Model;

import mvp.AccountBindView;
import mvp.ShareHandler;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter for binding an account to a phone number. Each request's subscription is added to
 * disposables, and the view hears only of successful responses.
 */
public class AccountBindPresenter extends ShareHandler {

    public final void verifyCode(String phone, String code) {
        // Sends the phone and code through sendBindSmsCode; the raw response goes to the view
        // unchanged.
        b_2 disposable = ((AccountBindContract$Model) model).sendBindSmsCode(phone, code).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountBindPresenter.this.view.onVerifyCodeResult(response);
            }
        });
        disposables.a(disposable);
    }

    public final void bindAccount(AccountBindRequest request) {
        // The msisdn is read from the request, not the response, so the view learns which number
        // was bound.
        b_2 disposable = ((AccountBindContract$Model) model).bindAccount(request).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public void onSuccess(BaseResponse<LoginResonse> response) {
                ((AccountBindView) AccountBindPresenter.this.view).onBindAccount(response, request.getMsisdn());
            }
        });
        disposables.a(disposable);
    }

}

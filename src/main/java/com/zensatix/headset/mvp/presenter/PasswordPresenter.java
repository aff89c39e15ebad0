/*
 * Handles password reset and the two kinds of SMS verification code used around it. Each is one
 * server call through the inherited model, with its subscription kept in the inherited
 * disposables.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.contract.PasswordBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends PasswordBasePresenter {


    @Override
    public final void resetPassword2(String email, ResetPasswordRequest data) {
        Disposable disposable = model.resetPassword(email, data).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                // The view is told only that the reset succeeded, and the response is not passed
                // on.
                PasswordPresenter.this.view.onResetPasswordSuccess();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void requestSmsResetPasswordCode(String phone) {
        Disposable disposable = model.smsResetPasswordCode(phone).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse baseResponse) {
                // Both SMS-code requests report to the same onAuthCodeResult callback, so the
                // callback alone does not tell the view which code was requested.
                PasswordPresenter.this.view.onAuthCodeResult(baseResponse);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void requestSmsForgetPasswordCode(String phone, String locale) {
        Disposable disposable = model.smsForgetPasswordCode(phone, locale).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                PasswordPresenter.this.view.onAuthCodeResult(response);
            }
        });
        disposables.add(disposable);
    }
}

package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.mvp.contract.AccountChangeBindContract$Model;

import mvp.AccountChangeBindView;
import mvp.SaveDialogBindingBase;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter for moving an account to a new phone number. It follows the same pattern as
 * AccountBindPresenter.
 */
public class AccountChangeBindPresenter extends SaveDialogBindingBase {
    public final void verifyCode(String phone, String code) {
        // The code is checked through sendChangeBindSmsCode, separate from the bind flow's
        // endpoint.
        b_2 disposable = ((AccountChangeBindContract$Model) model).sendChangeBindSmsCode(phone, code).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountChangeBindPresenter.this.view.onVerifyCodeResult(response);
            }
        });
        disposables.a(disposable);
    }

    public final void changeNewPhone(ChangeNewPhoneRequest request) {
        // Only a successful change reaches onChangeNewPhone. Failures and errors get
        // ResponseObserver's default handling.
        b_2 disposable = ((AccountChangeBindContract$Model) model).changeNewPhone2(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                ((AccountChangeBindView) AccountChangeBindPresenter.this.view).onChangeNewPhone(response);
            }
        });
        disposables.a(disposable);
    }
}

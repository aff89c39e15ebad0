/*
 * Verifies an SMS code for changing the bound phone and submits the new-phone request, each
 * through the change-bind model. Only successful responses reach the view. Both methods cast the
 * inherited model, subscribe with a ResponseObserver on the view and keep the Disposable in the
 * inherited disposables.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.mvp.contract.AccountChangeBindContract$Model;
import com.zensatix.headset.mvp.contract.AccountChangeBindBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class AccountChangeBindPresenter extends AccountChangeBindBasePresenter {
    public final void verifyCode(String phone, String code) {
        Disposable disposable = ((AccountChangeBindContract$Model) model).sendChangeBindSmsCode(phone, code).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountChangeBindPresenter.this.view.onAuthCodeResult(response);
            }
        });
        disposables.add(disposable);
    }

    public final void changeNewPhone(ChangeNewPhoneRequest request) {
        // The request goes to changeNewPhone2 on the model. On success, the whole response, not a
        // data field, reaches onChangeSuccess.
        Disposable disposable = ((AccountChangeBindContract$Model) model).changeNewPhone2(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountChangeBindPresenter.this.view.onChangeSuccess(response);
            }
        });
        disposables.add(disposable);
    }
}

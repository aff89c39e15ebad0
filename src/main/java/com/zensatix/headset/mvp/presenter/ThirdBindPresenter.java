/*
 * Binds, unbinds and logs in with a third-party account through the inherited model. Each
 * successful LoginResonse response goes to the view, and each subscription is kept in the
 * inherited disposables. Bind and third-party login both report through onBindSuccess, so the view
 * receives their results through the same callback.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.mvp.contract.ThirdBindBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class ThirdBindPresenter extends ThirdBindBasePresenter {
    /**
     * Binds the third-party account for unionId; the whole response goes to onBindSuccess.
     */
    @Override
    public final void checkThirdBind(String unionId) {
        Disposable disposable = model.bindThirdAccount(unionId).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                ThirdBindPresenter.this.view.onBindSuccess(response);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Unbinds the third-party account for unionId; the whole response goes to onUnbindSuccess.
     */
    @Override
    public final void unbindThirdAccount(String unionId) {
        Disposable disposable = model.unbindThirdAccount(unionId).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                ThirdBindPresenter.this.view.onUnbindSuccess(response);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Uses the same loginByThird call as LoginPresenter's third-party login, but without its 400
     * ms throttle. It reports to onBindSuccess rather than onThirdPartyLoginSuccess.
     */
    @Override
    public final void loginThird(LoginThirdRequest request) {
        Disposable disposable = model.loginByThird(request).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                request.getUnionId();
                // Only the response reaches the view. Unlike in LoginPresenter, the request's
                // unionId and provider type are not passed on.
                ThirdBindPresenter.this.view.onBindSuccess(response);
            }
        });
        disposables.add(disposable);
    }
}

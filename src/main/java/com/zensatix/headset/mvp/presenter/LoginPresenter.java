/*
 * Starts the login screen's server calls and passes each successful result to the view. Code and
 * password logins report to onLoginSuccess, third-party login to onThirdPartyLoginSuccess, the SMS
 * code request to onAuthCodeResult and the device query to onDeviceQuerySuccess. Each method
 * subscribes to a call on the inherited model with a ResponseObserver tied to the view, then adds
 * the returned Disposable to the inherited disposables. Only the third-party login is throttled.
 * It uses the static ClickUtil.lastClickTime, which it shares with any other code that reads or
 * writes that field.
 */
package com.zensatix.headset.mvp.presenter;

import app.util4.ClickUtil;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.bean.QueryDeviceResponse;

import com.zensatix.headset.mvp.contract.LoginBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends LoginBasePresenter {


    /**
     * The view gets the whole login response through onLoginSuccess.
     */
    @Override
    public final void loginByAuthCode2(String phone, String authCode) {
        Disposable disposable = model.loginByAuthCode(phone, authCode).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                LoginPresenter.this.view.onLoginSuccess(response);
            }
        });
        // Keeping the subscription in disposables lets it be disposed together with the
        // presenter's other pending calls, since none of these methods dispose it themselves.
        disposables.add(disposable);
    }

    @Override
    public final void loginByPassword(LoginRequest loginRequest) {
        // Password login sends the whole LoginRequest and reports success exactly as the auth-code
        // login does.
        Disposable disposable = model.loginByPwd(loginRequest).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                LoginPresenter.this.view.onLoginSuccess(response);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void loginByThird2(LoginThirdRequest request) {
        // The timestamp is saved before the check, so even a dropped call restarts the window.
        // After a call at 1000 ms, one at 1300 ms has an interval of 300 and is dropped. One at
        // 1600 ms is dropped too, because lastClickTime is then 1300.
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - ClickUtil.lastClickTime;
        ClickUtil.lastClickTime = currentTimeMillis;
        // Ignore repeated requests made within 400 ms
        if (currentTimeMillis > 0L && interval < 400L) {
            return;
        }
        Disposable disposable = model.loginByThird(request).subscribeWith(new ResponseObserver<BaseResponse<LoginResonse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<LoginResonse> response) {
                // onThirdPartyLoginSuccess also gets the request's unionId and providerType alongside the
                // response.
                LoginPresenter.this.view.onThirdPartyLoginSuccess(response, request.getUnionId(), request.getProviderType());
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void requestSmsRegisterOrLoginCode(String phone, String locale) {
        Disposable disposable = model.smsRegisterOrLoginCode(phone, locale).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                LoginPresenter.this.view.onAuthCodeResult(response);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Same device list query as MyDevicePresenter; the result goes to onDeviceQuerySuccess.
     */
    @Override
    public final void queryDevice() {
        Disposable disposable = (Disposable) model.queryDeviceList().subscribeWith(new ResponseObserver<BaseResponse<QueryDeviceResponse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<QueryDeviceResponse> queryDeviceResponseBaseResponse) {
                LoginPresenter.this.view.onDeviceQuerySuccess(queryDeviceResponseBaseResponse);
            }
        });
        disposables.add(disposable);
    }
}

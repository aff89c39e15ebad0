/*
 * Covers sign-in: logging in by SMS code, by password or by third-party request, asking for a
 * login code, and fetching the device list. Each method builds its Observable from the
 * AppComponent's ApiService, subscribes on the io scheduler and observes on the Android main
 * thread, and leaves subscribing to the caller. All three login methods return LoginResonse data.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.mvp.contract.LoginContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class LoginModel implements LoginContract$Model {

    /**
     * userName and authCode go to ApiService as two separate strings, unlike loginByPwd, which
     * sends one LoginRequest object.
     */
    @Override
    public final Observable<BaseResponse<LoginResonse>> loginByAuthCode(String userName, String authCode) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.loginByAuthCode(userName, authCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse<LoginResonse>> loginByPwd(LoginRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.loginByPwd(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards tel and version unchanged and returns a BaseResponse with no typed payload.
     */
    @Override
    public final Observable<BaseResponse> smsRegisterOrLoginCode(String tel, String version) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsRegisterOrLoginCode(tel, version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.loginByThird(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw Observable, so callers get no compile-time check of the element type.
     */
    @Override
    public final Observable queryDeviceList() {
        // Uses the same fixed arguments, 1 and 50, as MyDeviceModel.queryDeviceList, so a change
        // to one should be mirrored in the other.
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryDevicePageByUser(1, 50).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}

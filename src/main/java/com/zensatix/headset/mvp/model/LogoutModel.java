/*
 * Provides the two calls for logging out by SMS: requesting a code and submitting it. Both get
 * ApiService from the AppComponent singleton, subscribe on the io scheduler and deliver on the
 * Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.LogoutContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class LogoutModel implements LogoutContract$Model {


    /**
     * Takes no phone number, only a version string. Neither method here makes sure this call runs
     * before logout.
     */
    @Override
    public final Observable<BaseResponse> smsLoginOutCode(String version) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsLoginOutCode(version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse> logout(String smsCode) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.logout(smsCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

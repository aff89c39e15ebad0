/*
 * Links and unlinks a third-party account and logs in with one, and each method returns
 * LoginResonse data. Every method fetches ApiService from the AppComponent singleton, subscribes
 * on the io scheduler and delivers on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.mvp.contract.ThirdBindContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class ThirdBindModel implements ThirdBindContract$Model {


    @Override
    public final Observable<BaseResponse<LoginResonse>> bindThirdAccount(String authCode) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.bingingSocial(authCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This duplicates LoginModel.loginByThird call for call, so keep the two in step when changing
     * either.
     */
    @Override
    public final Observable<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.loginByThird(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlinking goes through ApiService.systemUnbingAccount and, like binding, sends only the
     * authCode string.
     */
    @Override
    public final Observable<BaseResponse<LoginResonse>> unbindThirdAccount(String authCode) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.systemUnbingAccount(authCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

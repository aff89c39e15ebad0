/*
 * Groups the account-screen network calls: updating the avatar, logging out and deleting the
 * account. Each method builds an Observable from the AppComponent's ApiService, with the
 * subscription on the io scheduler and delivery on the Android main thread. No method here
 * subscribes itself.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.AccountManagerContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class AccountManagerModel implements AccountManagerContract$Model {

    /**
     * Reads the request body before the call, so a null request throws NullPointerException here
     * rather than inside the stream.
     */
    @Override
    public final Observable<BaseResponse<UpdatePersonInfoBean>> updateAvatar(UpdateAvatarRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.updatePersonInfo(request.getRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse> LoginOut() {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.LoginOut().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * deleteAccount is served by ApiService.thridLogout, not by LoginOut, and it takes no
     * arguments.
     */
    @Override
    public final Observable<BaseResponse> deleteAccount() {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.thridLogout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}

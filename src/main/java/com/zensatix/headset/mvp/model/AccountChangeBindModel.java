/*
 * Wraps the two calls for moving an account to a new phone number: sending a verification code to
 * the new number and submitting the change request. Both get ApiService from the AppComponent
 * singleton, run the subscription on the io scheduler and deliver results on the Android main
 * thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;
import com.zensatix.headset.mvp.contract.AccountChangeBindContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class AccountChangeBindModel implements AccountChangeBindContract$Model {


    @Override
    public final Observable<BaseResponse> sendChangeBindSmsCode(String tel, String version) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsChangeNewPhoneCode(tel, version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The interface method changeNewPhone2 maps to ApiService.changeNewPhone, and the request is
     * passed through without being read.
     */
    @Override
    public final Observable<BaseResponse<ChangeNewPhoneResponse>> changeNewPhone2(ChangeNewPhoneRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.changeNewPhone(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

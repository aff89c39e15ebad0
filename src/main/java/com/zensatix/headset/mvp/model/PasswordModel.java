/*
 * Handles password recovery and reset: requesting a forgot-password code for a phone number,
 * requesting a reset code, and submitting the new password. Each call fetches ApiService from the
 * AppComponent singleton, subscribes on the io scheduler and delivers on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.contract.PasswordContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class PasswordModel implements PasswordContract$Model {

    @Override
    public final Observable<BaseResponse> smsForgetPasswordCode(String tel, String version) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsForgetPasswordCode(tel, version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike smsForgetPasswordCode, this call sends no phone number, only the version string.
     */
    @Override
    public final Observable<BaseResponse> smsResetPasswordCode(String version) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsResetPasswordCode(version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * authCode travels as its own argument next to the request object rather than inside it.
     */
    @Override
    public final Observable<BaseResponse> resetPassword(String authCode, ResetPasswordRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.resetPassword(authCode, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}

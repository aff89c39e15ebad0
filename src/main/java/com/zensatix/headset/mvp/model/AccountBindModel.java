/*
 * Supplies the two network calls behind binding a phone number to an account: requesting a
 * verification code for a number, then submitting the bind request, which answers with login data.
 * Each call fetches ApiService from the AppComponent singleton and leaves subscribing to the
 * caller.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.AccountBindContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class AccountBindModel implements AccountBindContract$Model {

    @Override
    public final Observable<BaseResponse> sendBindSmsCode(String tel, String version) {
        // The code request goes through the app component's ApiService and answers on the main thread.
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.smsBingingPhoneCode(tel, version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same threading as the code request. The request object goes to bingingPhone as is;
     * nothing here reads or checks its fields.
     */
    @Override
    public final Observable<BaseResponse<LoginResonse>> bindAccount(AccountBindRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.bingingPhone(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

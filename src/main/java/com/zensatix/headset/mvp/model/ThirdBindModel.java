package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.mvp.contract.ThirdBindContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class ThirdBindModel implements ThirdBindContract$Model {


    /**
     * Sends bingingSocial with the auth code unchanged.
     */
    @Override
    public final l<BaseResponse<LoginResonse>> queryThirdBindState(String authCode) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.bingingSocial(authCode));
    }

    /**
     * This is the same loginByThird call as in LoginModel.
     */
    @Override
    public final l<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.loginByThird(request));
    }

    /**
     * Sends systemUnbingAccount with the auth code, and the response is typed as LoginResonse.
     */
    @Override
    public final l<BaseResponse<LoginResonse>> queryThirdUserInfo(String authCode) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.systemUnbingAccount(authCode));
    }
}

package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;
import com.zensatix.headset.mvp.contract.LoginContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

/**
 * Three login requests (auth code, password and third party) plus the SMS code request, each
 * forwarding its arguments unchanged.
 */
public class LoginModel implements LoginContract$Model {

    @Override
    public final l<BaseResponse<LoginResonse>> loginByAuthCode(String userName, String authCode) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.loginByAuthCode(userName, authCode));
    }

    @Override
    public final l<BaseResponse<LoginResonse>> loginByPwd(LoginRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.loginByPwd(request));
    }

    /**
     * tel and version go through unchanged.
     */
    @Override
    public final l<BaseResponse> smsRegisterOrLoginCode(String tel, String version) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsRegisterOrLoginCode(tel, version));
    }

    @Override
    public final l<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.loginByThird(request));
    }

    /**
     * Returns a raw l, so callers get no compile-time check of the element type.
     */
    @Override
    public final l getCaptcha() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryDevicePageByUser(1, 50));
    }


}

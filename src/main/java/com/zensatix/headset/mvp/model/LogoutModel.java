package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.LogoutContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class LogoutModel implements LogoutContract$Model {


    /**
     * Only the version is sent for the SMS code, and no phone number is passed.
     */
    @Override
    public final l<BaseResponse> smsLoginOutCode(String version) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsLoginOutCode(version));
    }

    /**
     * The SMS code is the only argument to logout.
     */
    @Override
    public final l<BaseResponse> logout(String smsCode) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.logout(smsCode));
    }
}

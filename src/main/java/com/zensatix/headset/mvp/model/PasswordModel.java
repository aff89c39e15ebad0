package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.contract.PasswordContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class PasswordModel implements PasswordContract$Model {

    /**
     * The forgot-password code takes a phone number, while the reset code below sends only the
     * version.
     */
    @Override
    public final l<BaseResponse> smsForgetPasswordCode(String tel, String version) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsForgetPasswordCode(tel, version));
    }

    @Override
    public final l<BaseResponse> smsResetPasswordCode(String version) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsResetPasswordCode(version));
    }

    /**
     * authCode travels as its own argument beside the request, not inside it.
     */
    @Override
    public final l<BaseResponse> resetPassword(String authCode, ResetPasswordRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.resetPassword(authCode, request));
    }


}

package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.contract.AccountBindContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

/**
 * Binding a phone number. Both calls forward their arguments unchanged, and the bind response
 * carries LoginResonse data.
 */
public class AccountBindModel implements AccountBindContract$Model {

    @Override
    public final l<BaseResponse> sendBindSmsCode(String tel, String version) {
        // The cast throws ClassCastException if d.a() yields anything other than an ApiService.
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsBingingPhoneCode(tel, version));
    }

    @Override
    public final l<BaseResponse<LoginResonse>> bindAccount(AccountBindRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.bingingPhone(request));
    }
}

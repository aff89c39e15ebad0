package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;
import com.zensatix.headset.mvp.contract.AccountChangeBindContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

/**
 * Changing the bound phone. tel and version go unchanged to smsChangeNewPhoneCode, and the request
 * object goes whole to changeNewPhone.
 */
public class AccountChangeBindModel implements AccountChangeBindContract$Model {


    @Override
    public final l<BaseResponse> sendChangeBindSmsCode(String tel, String version) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.smsChangeNewPhoneCode(tel, version));
    }

    @Override
    public final l<BaseResponse<ChangeNewPhoneResponse>> changeNewPhone2(ChangeNewPhoneRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.changeNewPhone(request));
    }
}

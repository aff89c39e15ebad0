package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;

import mvp.BaseModel;

import u7.l;

public interface AccountBindContract$Model extends BaseModel {

    /**
     * Binding returns a LoginResonse payload, while the SMS request carries no typed payload.
     */
    l<BaseResponse<LoginResonse>> bindAccount(AccountBindRequest parmas);

    l<BaseResponse> sendBindSmsCode(String account, String areaCode);
}

package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;

import mvp.BaseModel;

import u7.l;

public interface LogoutContract$Model extends BaseModel {

    l<BaseResponse> logout(String userId);
    /**
     * Takes one String and no area code, unlike the bind and login SMS requests.
     */
    l<BaseResponse> smsLoginOutCode(String accountNumberChangeBind);
}

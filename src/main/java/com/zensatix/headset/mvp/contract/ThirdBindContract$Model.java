package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;

import mvp.BaseModel;

import u7.l;

public interface ThirdBindContract$Model extends BaseModel {

    l<BaseResponse<LoginResonse>> queryThirdBindState(String accountNumberChangeBind);
    /**
     * Same signature as LoginContract$Model.loginByThird; the other two methods each take one
     * String and return LoginResonse.
     */
    l<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request);
    l<BaseResponse<LoginResonse>> queryThirdUserInfo(String accountNumberChangeBind);
}

package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;

import mvp.BaseModel;

import u7.l;

public interface LoginContract$Model extends BaseModel {

    /**
     * areaCode comes before phone, and both are Strings, so swapped arguments still compile.
     */
    l<BaseResponse<LoginResonse>> loginByAuthCode(String areaCode, String phone);

    /**
     * Raw return type: callers get no element type and must cast the result themselves.
     */
    l getCaptcha();

    l<BaseResponse<LoginResonse>> loginByPwd(LoginRequest request);

    l<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request);

    l<BaseResponse> smsRegisterOrLoginCode(String areaCode, String phone);
}

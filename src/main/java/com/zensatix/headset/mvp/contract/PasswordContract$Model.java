package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;

import mvp.BaseModel;

import u7.l;

public interface PasswordContract$Model extends BaseModel {
    /**
     * Takes only a phone, while smsForgetPasswordCode also needs an area code first.
     */
    l<BaseResponse> smsResetPasswordCode(String phone);


    l<BaseResponse> resetPassword(String userId,ResetPasswordRequest request);

    l<BaseResponse> smsForgetPasswordCode(String areaCode,String phone);

}

/*
 * Declares the model side of password handling, with two SMS code requests and a password reset.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ResetPasswordRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface PasswordContract$Model extends BaseModel {
    /**
     * Takes only a phone number, while smsForgetPasswordCode below also takes an area code.
     */
    Observable<BaseResponse> smsResetPasswordCode(String phone);


    /**
     * The user is passed separately from the ResetPasswordRequest body.
     */
    Observable<BaseResponse> resetPassword(String userId,ResetPasswordRequest request);

    Observable<BaseResponse> smsForgetPasswordCode(String areaCode,String phone);

}

/*
 * Declares the model side of login, by auth code, password or third party, along with an SMS code
 * request and a device-list query.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface LoginContract$Model extends BaseModel {

    /**
     * Returns the same LoginResonse payload type as loginByPwd and loginByThird.
     */
    Observable<BaseResponse<LoginResonse>> loginByAuthCode(String areaCode, String phone);

    /**
     * Declared as a raw Observable, so the signature gives callers no element type.
     */
    Observable queryDeviceList();

    Observable<BaseResponse<LoginResonse>> loginByPwd(LoginRequest request);

    Observable<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request);

    /**
     * Takes the area code and the phone number in the same order as loginByAuthCode.
     */
    Observable<BaseResponse> smsRegisterOrLoginCode(String areaCode, String phone);
}

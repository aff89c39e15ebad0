/*
 * Declares the model side of third-party account linking, and each call returns a LoginResonse
 * payload.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.LoginThirdRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface ThirdBindContract$Model extends BaseModel {

    /**
     * Binding and unbinding each take a single string argument, while loginByThird takes a
     * LoginThirdRequest.
     */
    Observable<BaseResponse<LoginResonse>> bindThirdAccount(String accountNumberChangeBind);
    Observable<BaseResponse<LoginResonse>> loginByThird(LoginThirdRequest request);
    Observable<BaseResponse<LoginResonse>> unbindThirdAccount(String accountNumberChangeBind);
}

/*
 * Declares the model side of logout and of requesting a logout SMS code, each as an RxJava
 * Observable.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface LogoutContract$Model extends BaseModel {

    Observable<BaseResponse> logout(String userId);
    Observable<BaseResponse> smsLoginOutCode(String accountNumberChangeBind);
}

/*
 * Declares the model side of the account-bind contract, with each call returning an RxJava
 * Observable of a BaseResponse.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.AccountBindRequest;
import com.zensatix.headset.bean.LoginResonse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AccountBindContract$Model extends BaseModel {

    /**
     * Only this call declares a payload type, LoginResonse.
     */
    Observable<BaseResponse<LoginResonse>> bindAccount(AccountBindRequest parmas);

    /**
     * Takes the account and area code as two separate strings.
     */
    Observable<BaseResponse> sendBindSmsCode(String account, String areaCode);
}

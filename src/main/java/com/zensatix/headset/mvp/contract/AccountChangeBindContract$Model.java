/*
 * Declares the model side of the change-bind contract, with two calls that each return an RxJava
 * Observable of a BaseResponse.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AccountChangeBindContract$Model extends BaseModel {
    /**
     * Its response carries a ChangeNewPhoneResponse payload, while the SMS call below declares no
     * payload type.
     */
    Observable<BaseResponse<ChangeNewPhoneResponse>> changeNewPhone2(ChangeNewPhoneRequest parmas);

    Observable<BaseResponse> sendChangeBindSmsCode(String account, String areaCode);
}

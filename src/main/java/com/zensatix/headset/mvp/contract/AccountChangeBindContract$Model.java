package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneRequest;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;

import mvp.BaseModel;

import u7.l;

public interface AccountChangeBindContract$Model extends BaseModel {
    /**
     * Only the phone change returns a typed payload; the SMS call gets an untyped BaseResponse.
     */
    l<BaseResponse<ChangeNewPhoneResponse>> changeNewPhone2(ChangeNewPhoneRequest parmas);

    l<BaseResponse> sendChangeBindSmsCode(String account, String areaCode);
}

package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;

import mvp.BaseModel;

import u7.l;

public interface MyDeviceContract$Model extends BaseModel {

    /**
     * Raw return type, unlike the other methods here, so callers must cast the result.
     */
    l queryDeviceList();

    l<BaseResponse> unbindDevice(String deviceId);

    l<BaseResponse> updateDeviceName2(UpdateDeviceNameRequest params);

}

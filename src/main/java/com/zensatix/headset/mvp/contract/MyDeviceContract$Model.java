/*
 * Declares the model side of the device list, covering querying, unbinding and renaming devices.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface MyDeviceContract$Model extends BaseModel {

    /**
     * Declared as a raw Observable, so the signature gives callers no element type.
     */
    Observable queryDeviceList();

    Observable<BaseResponse> unbindDevice(String deviceId);

    Observable<BaseResponse> updateDeviceName2(UpdateDeviceNameRequest params);

}

/*
 * Declares one model call that binds a device from a BindDeviceRequest and returns a MyDeviceBean
 * payload.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.MyDeviceBean;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface MainContract$Model extends BaseModel {

    Observable<BaseResponse<MyDeviceBean>> bindDevice(BindDeviceRequest request);

}

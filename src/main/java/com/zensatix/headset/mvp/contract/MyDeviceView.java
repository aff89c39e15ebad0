package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryDeviceResponse;

import app.callbacks.MvpView;

/**
 * The my-devices page: the device list, a device removed or renamed.
 */
public interface MyDeviceView extends MvpView {
    void onDeviceListLoaded(BaseResponse<QueryDeviceResponse> response);

    void renameDevice(MyDeviceBean device, String newName);

    void deleteDevice(MyDeviceBean device);
}

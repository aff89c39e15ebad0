package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;
import com.zensatix.headset.mvp.contract.MyDeviceContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class MyDeviceModel implements MyDeviceContract$Model {


    /**
     * The arguments 1 and 50 are fixed, so the call never varies with caller input. The raw l type
     * drops element type checks.
     */
    @Override
    public final l queryDeviceList() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryDevicePageByUser(1, 50));
    }

    /**
     * The device id is forwarded unchanged to deleteDeviceById.
     */
    @Override
    public final l<BaseResponse> unbindDevice(String deviceId) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.deleteDeviceById(deviceId));
    }

    @Override
    public final l<BaseResponse> updateDeviceName2(UpdateDeviceNameRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.updateDeviceName(request));
    }
}

package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.mvp.contract.MainContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class MainModel implements MainContract$Model {
    /**
     * The bind request goes whole to bindDevice, and the response carries a MyDeviceBean.
     */
    @Override
    public final l<BaseResponse<MyDeviceBean>> bindDevice(BindDeviceRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.bindDevice(request));
    }
}

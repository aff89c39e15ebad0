/*
 * Serves device management: listing devices, unbinding one by id and renaming one. Each method
 * takes ApiService from the AppComponent singleton and returns an Observable subscribed on the io
 * scheduler and observed on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;
import com.zensatix.headset.mvp.contract.MyDeviceContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class MyDeviceModel implements MyDeviceContract$Model {


    /**
     * The arguments 1 and 50 are fixed, so the call never varies with caller input. The raw Observable type
     * drops element type checks.
     */
    @Override
    public final Observable queryDeviceList() {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.queryDevicePageByUser(1, 50).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unbinding maps to ApiService.deleteDeviceById, and the id string is passed through without
     * any check.
     */
    @Override
    public final Observable<BaseResponse> unbindDevice(String deviceId) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.deleteDeviceById(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The interface name updateDeviceName2 maps to ApiService.updateDeviceName, and the request
     * object is passed through without being read.
     */
    @Override
    public final Observable<BaseResponse> updateDeviceName2(UpdateDeviceNameRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.updateDeviceName(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

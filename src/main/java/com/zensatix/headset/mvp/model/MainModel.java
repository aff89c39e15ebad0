/*
 * Binds a device to the account by passing the BindDeviceRequest unchanged to
 * ApiService.bindDevice. The subscription runs on the io scheduler and the MyDeviceBean response
 * is returned on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.mvp.contract.MainContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class MainModel implements MainContract$Model {
    @Override
    public final Observable<BaseResponse<MyDeviceBean>> bindDevice(BindDeviceRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.bindDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.MyDeviceBean;

import base.MainBasePresenter;

import observer.ResponseObserver;

import reactive.Disposable;

public class MainPresenter extends MainBasePresenter {

    /**
     * Binds a device; onBindDevice receives the whole response, typed with MyDeviceBean.
     */
    @Override
    public final void bindDevice2(BindDeviceRequest bindDeviceRequest) {
        Disposable disposable = model.bindDevice(bindDeviceRequest).subscribeWith(new ResponseObserver<BaseResponse<MyDeviceBean>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<MyDeviceBean> response) {
                view.onBindDevice(response);
            }
        });
        disposables.add(disposable);
    }
}

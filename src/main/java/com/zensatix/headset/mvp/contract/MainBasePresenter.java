/*
 * Abstract presenter binding ActivityCallback to MainContract$Model; its one abstract request,
 * bindDevice, takes a BindDeviceRequest.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.BindDeviceRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the Main screen.
 */
public abstract class MainBasePresenter extends BasePresenter<ActivityCallback, MainContract$Model> {
    public abstract void bindDevice(BindDeviceRequest request);
}

/*
 * Abstract presenter binding MyDeviceView to MyDeviceContract$Model, with three requests left to
 * subclasses.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the MyDevice screen.
 */
public abstract class MyDeviceBasePresenter extends BasePresenter<MyDeviceView, MyDeviceContract$Model> {
    public abstract void queryDevices();

    /**
     * Takes the MyDeviceBean as well as its id, the same bean type MyDeviceView.deleteDevice
     * receives.
     */
    public abstract void removeDevice(String deviceId, MyDeviceBean device);

    /**
     * The device and new name have the same types as the two arguments of
     * MyDeviceView.renameDevice.
     */
    public abstract void updateDeviceName(UpdateDeviceNameRequest request, MyDeviceBean device, String newName);
}

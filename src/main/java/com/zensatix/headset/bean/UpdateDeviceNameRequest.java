package com.zensatix.headset.bean;

/**
 * Body of device/updateDeviceName: the new name of the bound device with this id.
 */
public class UpdateDeviceNameRequest {

    private String deviceName;
    private String id;

    public UpdateDeviceNameRequest(String deviceName, String id) {
        this.deviceName = deviceName;
        this.id = id;
    }
}

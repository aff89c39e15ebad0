package com.zensatix.headset.db;

import android.content.Context;

import com.zensatix.headset.bean.MyDeviceBean;

/**
 * The saved-device table seen by device id: whether a device is stored, and storing one.
 */
public final class DeviceDao {
    private static DeviceDao instance;
    private final DaoManager daoManager;

    private DeviceDao(DaoManager daoManager) {
        this.daoManager = daoManager;
    }

    public static synchronized DeviceDao getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDao(DaoManager.getInstance(context));
        }
        return instance;
    }

    public boolean exists(String deviceId) {
        return daoManager.isDeviceIdExist(deviceId);
    }

    public void insert(MyDeviceBean device) {
        daoManager.saveDevice(device);
    }
}

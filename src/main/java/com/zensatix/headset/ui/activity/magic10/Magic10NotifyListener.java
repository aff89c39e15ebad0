package com.zensatix.headset.ui.activity.magic10;

import ble.BleDevice;
import command.DeviceResponse;
import logging.Logger;

/**
 * Hears what the device reports after Magic10SetActivity's mode (7) and volume (8) commands and
 * asks for the status again (query 4), so the highlighted mode and the volume follow the device.
 */
public final class Magic10NotifyListener implements BleDevice.NotifyListener {
    public final Magic10SetActivity activity;

    public Magic10NotifyListener(Magic10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(DeviceResponse response) {
        int command = response.info.commandId;
        if ((command != 7 && command != 8) || activity.bluetoothManager == null || activity.isFinishing()) return;
        Logger.logQuery(4, activity.getClass().getName());
        activity.bluetoothManager.query(4);
    }
}

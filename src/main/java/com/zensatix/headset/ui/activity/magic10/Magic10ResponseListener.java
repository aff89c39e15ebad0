package com.zensatix.headset.ui.activity.magic10;

import ble.BleDevice;
import command.DevicePacket;

/**
 * Replies to Magic10SetActivity's queries. The reply to status query 4 (at least the 10 bytes
 * parseStatusPacket reads) is unpacked and painted on the screen's main thread; other replies,
 * such as the one to query 1, change nothing on this screen.
 */
public final class Magic10ResponseListener implements BleDevice.ResponseListener {
    public final Magic10SetActivity activity;

    public Magic10ResponseListener(Magic10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DevicePacket packet) {
        final byte[] data = packet.data;
        if (data == null || packet.info.commandId != 4 || data.length < 10) return;
        activity.runOnUiThread(() -> {
            // The views are gone once the screen is unbound.
            if (activity.isFinishing() || activity.unconnectMaskView == null) return;
            activity.parseStatusPacket(data);
            activity.refreshModeUi();
        });
    }
}

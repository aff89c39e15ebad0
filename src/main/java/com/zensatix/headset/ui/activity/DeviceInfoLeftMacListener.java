/*
 * Reacts to command-12 responses from the command sender by showing or hiding the left or right
 * MAC text on the device info screen, reading the side from payload byte 0 and a visibility flag
 * from byte 1.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import command.CommandSender2;
import app.protocol.packet.ResponsePacket;

public final class DeviceInfoLeftMacListener implements CommandSender2.EventSubscriber {
    public final DeviceInfoActivity activity;

    public DeviceInfoLeftMacListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(ResponsePacket resp) {
        final DeviceInfoActivity self = activity;
        int commandId = resp.header.command;
        byte[] payload = resp.payload;
        // Packets with another command id or no payload are ignored, and a matching payload must
        // hold at least two bytes.
        if (payload != null && commandId == 12) {
            // payload[0] is the side (0 left, 1 right), payload[1] == 0 means shown
            byte side = payload[0];
            boolean enable = payload[1] == 0;
            // A side value other than 0 or 1 changes neither view.
            if (side == 0) {
                self.tvLeftMac.setVisibility(enable ? View.VISIBLE : View.GONE);
            } else if (side == 1) {
                self.tvRightMac.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }
}

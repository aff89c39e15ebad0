/*
 * Recolours the left or right version text on the device manager screen when a command-12 response
 * arrives. Payload byte 0 picks the side and byte 1 picks the colour, so the same status packet
 * that sets label visibility in the device info and serial-number listeners sets text colour here.
 */
package com.zensatix.headset.ui.activity;

import command.CommandSender2;
import app.protocol.packet.ResponsePacket;

import com.zensatix.headset.R;

public final class DeviceManagerVersionColorListener implements CommandSender2.EventSubscriber {
    public final DeviceManagerActivity activity;

    public DeviceManagerVersionColorListener(DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(ResponsePacket resp) {
        final DeviceManagerActivity self = activity;
        int commandId = resp.header.command;
        byte[] payload = resp.payload;
        if (payload != null && commandId == 12) {
            // payload[0] is the side (0 left, 1 right)
            byte side = payload[0];
            // A byte 1 of 0 selects color_6d6d6d, and any other value, such as 1, selects
            // color_d5d5d5.
            boolean normalColor = payload[1] == 0;
            // A side value other than 0 or 1 leaves both texts unchanged.
            if (side == 0) {
                self.tvLeftVersion.setTextColor(normalColor ?
                        self.getResources().getColor(R.color.color_6d6d6d)
                        : self.getResources().getColor(R.color.color_d5d5d5));
            } else if (side == 1) {
                self.tvRightVersion.setTextColor(normalColor ?
                        self.getResources().getColor(R.color.color_6d6d6d)
                        : self.getResources().getColor(R.color.color_d5d5d5));
            }
        }
    }
}

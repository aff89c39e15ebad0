/*
 * Parses command-20 notifications that carry two 17-character serial numbers back to back. Each
 * one is shown on the left or right text view and saved in preferences under left_sn or right_sn.
 * The side comes from each string's final character, so the two halves may arrive in either order.
 */
package com.zensatix.headset.ui.activity;

import app.firmware.SpUtils;
import command.CommandSender2;
import app.protocol.packet.NotificationPacket;

/** Device serial number
 */
public final class DeviceSnPacketListener implements CommandSender2.ExtendedPacketListener {
    public final DeviceSnActivity activity;

    public DeviceSnPacketListener(DeviceSnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleSnPacket(NotificationPacket event) {
        final DeviceSnActivity self = activity;
        byte[] data = event.payload;
        // The payload needs at least 34 bytes so both substrings exist; for example, a 34-byte
        // payload yields characters 0–16 and 17–33.
        if (data != null && event.header.command == 20 && data.length > 17 + 16) {
            // Two 17-character serial numbers; the last character marks the side
            String left = new String(data).substring(0, 17);
            String right = new String(data).substring(17, 17 + 17);
            char oneStatus = left.charAt(left.length() - 1);
            char twoStatus = right.charAt(right.length() - 1);
            // A string ending in neither 'L' nor 'R' is neither shown nor stored.
            if (oneStatus == 'L')  {
                self.tvLeftSn.setText(left);
                SpUtils.putString(self.baseActivity, "left_sn", left);
            } else if (oneStatus == 'R')  {
                self.tvRightSn.setText(left);
                SpUtils.putString(self.baseActivity, "right_sn", left);
            }
            if (twoStatus == 'L')  {
                self.tvLeftSn.setText(right);
                SpUtils.putString(self.baseActivity, "left_sn", right);
            } else if (twoStatus == 'R')  {
                self.tvRightSn.setText(right);
                SpUtils.putString(self.baseActivity, "right_sn", right);
            }
        }
    }
}

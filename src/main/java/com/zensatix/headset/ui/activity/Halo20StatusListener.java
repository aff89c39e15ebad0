/*
 * Refreshes the Halo 20 settings screen when a command-12 response arrives. The payload is parsed
 * with the flag set to true, unlike the false used for command-4 notifications in the packet
 * listener. The sound label, light colour mode and battery view are then redrawn from the
 * activity's fields, and other command ids are ignored.
 */
package com.zensatix.headset.ui.activity;

import app.firmware.HexUtils;
import command.CommandSender;
import app.protocol.packet.ResponsePacket;

public final class Halo20StatusListener implements CommandSender.SoundPacketListener {
    public final Halo20SoundSetActivity activity;

    public Halo20StatusListener(Halo20SoundSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(ResponsePacket packet) {
        final Halo20SoundSetActivity self = activity;
        byte[] data = packet.payload;
        if (data != null) {
            HexUtils.toHexString(data, true);
            int actionId = packet.header.command;
            switch (actionId) {
                case 12:
                    self.parseStatus(data, true);
                    self.updateSoundItemText();
                    self.lightSetView.selectColorMode(self.lightMode, false);
                    self.ivBattery.setBatteryLevel(self.lightEffectIndex, self.playing);
                    break;
            }
        }
    }
}

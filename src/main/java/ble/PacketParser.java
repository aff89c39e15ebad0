package ble;

import java.util.Arrays;

import command.DevicePacket;

/** Turns one received BLE frame (vendor 2 bytes, command id 2 bytes, data) into a DevicePacket. */
public final class PacketParser {

    public DevicePacket parse(byte[] frame) {
        if (frame == null || frame.length < 4) return null;
        int commandId = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        return new DevicePacket(commandId, Arrays.copyOfRange(frame, 4, frame.length));
    }
}

package ble;

import java.util.ArrayList;

import command.DevicePacket;
import command.DeviceResponse;

/**
 * Hands one complete received frame (vendor id, command id, data) to the device's response
 * listeners as a DevicePacket and to its notify listeners as a DeviceResponse.
 */
public final class FrameTask implements Runnable {
    public final BleDevice device;
    public final byte[] frame;

    public FrameTask(BleDevice device, byte[] frame) {
        this.device = device;
        this.frame = frame;
    }

    @Override
    public void run() {
        DevicePacket packet = new PacketParser().parse(frame);
        if (packet == null) return;
        for (Object listener : new ArrayList<Object>(device.responseListeners)) {
            ((BleDevice.ResponseListener) listener).onResponse(packet);
        }
        DeviceResponse response = new DeviceResponse(packet.info.command, packet.data);
        for (Object listener : new ArrayList<Object>(device.notifyListeners)) {
            ((BleDevice.NotifyListener) listener).onNotify(response);
        }
    }
}

package ble;

import java.util.ArrayList;

import command.DevicePacket;

/**
 * The BLE link a firmware transfer runs over: replies of the BLE device go to the packet
 * listeners; writes go through the write queue in packets of packetSize bytes.
 */
public final class BleConnection implements BleDevice.ResponseListener {
    public final BleDevice device;
    public final ArrayList<PacketListener> packetListeners = new ArrayList<>();
    public PacketParser packetParser = new PacketParser();
    public WriteQueue writeQueue;
    public int packetSize = 20;

    public BleConnection(BleDevice device) {
        this.device = device;
        if (device != null) device.registerResponseListener(this);
    }

    @Override
    public void onResponse(DevicePacket packet) {
        for (PacketListener listener : new ArrayList<>(packetListeners)) listener.onPacket(packet);
    }

    public interface PacketListener {
        void onPacket(DevicePacket packet);
    }
}

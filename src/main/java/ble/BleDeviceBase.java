package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Link state shared by the BLE device classes: the device asked for (currentDevice), the one the
 * link is up with (connectedDevice) and whether an attempt is running.
 */
public abstract class BleDeviceBase {
    public final Context context;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice currentDevice;
    public BluetoothDevice connectedDevice;
    public boolean connecting;

    public BleDeviceBase(Context context) {
        this.context = context;
    }

    public abstract void cancelScanTimeout();

    /** Marks an attempt as running; subclasses open the link to currentDevice after this. */
    public void connect() {
        connecting = currentDevice != null;
    }

    public void connect(BluetoothDevice device) {
        currentDevice = device;
        connect();
    }
}

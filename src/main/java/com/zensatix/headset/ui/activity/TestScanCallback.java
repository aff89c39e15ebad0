/*
 * Logs each scan result whose device reports a name, at error level under the TestBleActivity tag,
 * with its address, name and RSSI; unnamed devices are skipped.
 */
package com.zensatix.headset.ui.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

public final class TestScanCallback extends ScanCallback {
    @SuppressLint("MissingPermission")
    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        if (device.getName() != null)
            Log.e("TestBleActivity",
                    "onScanCallback " + device.getAddress()
                            + " name " + device.getName()
                            + " " + result.getRssi());
    }
}

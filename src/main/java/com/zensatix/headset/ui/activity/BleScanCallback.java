/*
 * Logs each BLE scan result whose device reports a name, giving its address, name and RSSI.
 */
package com.zensatix.headset.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

public final class BleScanCallback extends ScanCallback {
    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        super.onScanResult(callbackType, scanResult);
        BluetoothDevice bluetoothDevice = scanResult.getDevice();
        // Devices with no name are skipped, so anonymous advertisements produce no log. Named ones
        // go to the error level under the TestBleActivity tag.
        if (bluetoothDevice.getName() != null) {
            Log.e("TestBleActivity", "onScanCallback " + bluetoothDevice.getAddress() + " name " + bluetoothDevice.getName() + " " + scanResult.getRssi());
        }
    }
}

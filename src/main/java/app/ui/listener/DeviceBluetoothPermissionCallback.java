/*
 * Handles the first permission step of device connection. A denial closes the activity. A grant
 * moves on to the nearby-devices permission on API 31 and later, or goes straight to the Bluetooth
 * check and connect on older versions.
 */
package app.ui.listener;

import android.os.Build;

import com.zensatix.headset.ui.activity.DeviceConnectionActivity;

import app.firmware.PermissionUtils;

public final class DeviceBluetoothPermissionCallback implements PermissionUtils.PermissionActionListener {

    public final DeviceConnectionActivity activity;

    public DeviceBluetoothPermissionCallback(DeviceConnectionActivity deviceConnectionActivity) {
        this.activity = deviceConnectionActivity;
    }

    @Override
    public final void onDenied() {
        activity.finish();
    }

    @Override
    public final void onGranted() {
        // API 31 is Android 12, where Bluetooth scanning and connecting need their own runtime
        // permissions.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] strArr = DeviceConnectionActivity.BLUETOOTH_PERMISSIONS;
            activity.requestNearbyDevicesPermission();
            return;
        }
        String[] strArr2 = DeviceConnectionActivity.BLUETOOTH_PERMISSIONS;
        activity.checkBluetoothAndConnect();
    }
}

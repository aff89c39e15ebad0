/*
 * Handles the result of the connection permission request. On a grant, it checks again that the
 * permissions needed for the running Android version are held. It then goes on to the Bluetooth
 * check and connect, or closes the activity. A denial also closes the activity.
 */
package app.ui.listener;

import android.os.Build;

import com.zensatix.headset.ui.activity.DeviceConnectionActivity;

import app.firmware.PermissionUtils;

public final class DeviceConnectionPermissionCallback implements PermissionUtils.PermissionResultListener {

    public final DeviceConnectionActivity activity;

    public DeviceConnectionPermissionCallback(DeviceConnectionActivity deviceConnectionActivity) {
        this.activity = deviceConnectionActivity;
    }

    @Override
    public final void onGranted() {
        String[] strArr = DeviceConnectionActivity.BLUETOOTH_PERMISSIONS;
        DeviceConnectionActivity activity = this.activity;
        // API 31 and later check the Bluetooth permissions, and older versions check the location
        // ones. Every permission in the set must be held, or the activity finishes even though
        // onGranted was called.
        if (Build.VERSION.SDK_INT >= 31) {
            if (PermissionUtils.hasAllPermissions(activity, DeviceConnectionActivity.BLUETOOTH_PERMISSIONS)) {
                activity.checkBluetoothAndConnect();
            } else {
                activity.finish();
            }
        } else if (PermissionUtils.hasAllPermissions(activity, DeviceConnectionActivity.LOCATION_PERMISSIONS)) {
            activity.checkBluetoothAndConnect();
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onDenied() {
        activity.finish();
    }
}

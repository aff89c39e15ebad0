/*
 * After the first permission step succeeds, chooses the next step by platform version. On API 31
 * and above it requests the Bluetooth permissions; below that it starts scanning directly. Denial
 * does nothing.
 */
package app.ui.listener;

import android.os.Build;

import app.firmware.PermissionUtils;
import com.zensatix.headset.ui.activity.FindEarbudActivity;

public final class FindEarbudBluetoothPermissionCallback implements PermissionUtils.PermissionActionListener {

    public final FindEarbudActivity activity;

    public FindEarbudBluetoothPermissionCallback(FindEarbudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        int sdkInt = Build.VERSION.SDK_INT;
        FindEarbudActivity act = this.activity;
        // Android 12 (API 31) added runtime Bluetooth scan and connect permissions; older versions
        // have no such runtime permissions.
        if (sdkInt >= 31) {
            String[] btPerms = FindEarbudActivity.BLUETOOTH_PERMISSIONS;
            act.requestBluetoothPermissions();
        } else {
            String[] btPerms = FindEarbudActivity.BLUETOOTH_PERMISSIONS;
            act.startScan();
        }
    }

    @Override
    public final void onDenied() {
    }
}

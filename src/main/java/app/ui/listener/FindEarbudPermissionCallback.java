/*
 * Runs the last check before scanning for earbuds: after a grant, it confirms that every
 * permission needed on this platform version is held and only then starts the scan. API 31 and
 * above check the Bluetooth set, earlier versions the location set. If any permission is missing
 * nothing happens, and a denial also does nothing.
 */
package app.ui.listener;

import android.os.Build;

import app.firmware.PermissionUtils;
import com.zensatix.headset.ui.activity.FindEarbudActivity;

public final class FindEarbudPermissionCallback implements PermissionUtils.PermissionResultListener {

    public final FindEarbudActivity activity;

    public FindEarbudPermissionCallback(FindEarbudActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        int sdkInt = Build.VERSION.SDK_INT;
        FindEarbudActivity act = activity;
        if (sdkInt >= 31) {
            String[] btPerms = FindEarbudActivity.BLUETOOTH_PERMISSIONS;
            boolean hasAll = PermissionUtils.hasAllPermissions(act, btPerms);
            if (hasAll) {
                act.startScan();
            }
        } else {
            String[] locPerms = FindEarbudActivity.LOCATION_PERMISSIONS;
            boolean hasAll = PermissionUtils.hasAllPermissions(act, locPerms);
            if (hasAll) {
                act.startScan();
            }
        }
    }

    @Override
    public final void onDenied() {
    }
}

/*
 * Handles the first permission step of the sound connection screen. A grant either asks for the
 * scan permission or starts the Bluetooth check, and a denial closes the screen.
 */
package app.ui.listener;

import android.os.Build;

import com.zensatix.headset.ui.activity.SoundConnectionActivity;

import app.firmware.PermissionUtils;

/**
 * SoundConnectionActivity 的权限流程监听器.
 */
public final class SoundConnectionRequestCallback implements PermissionUtils.PermissionActionListener {

    private final SoundConnectionActivity activity;

    public SoundConnectionRequestCallback(SoundConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // From API 31 upward, the scan permission is requested as a further step instead of
        // starting right away; older versions start the Bluetooth check directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = SoundConnectionActivity.scanPermissions;
            activity.requestScanPermission();
            return;
        } else {
            String[] permissions = SoundConnectionActivity.scanPermissions;
            SoundConnectionActivity activity = this.activity;
            activity.checkBluetoothAndStart();
            return;
        }
    }

    @Override
    public void onDenied() {
        activity.finish();
    }
}

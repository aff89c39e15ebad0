/*
 * After the permission request returns, starts the Bluetooth check only when every permission
 * needed for the running Android version is held, and closes the screen otherwise.
 */
package app.ui.listener;

import android.os.Build;

import com.zensatix.headset.ui.activity.SoundConnectionActivity;

import app.firmware.PermissionUtils;

/**
 * SoundConnectionActivity 的权限流程监听器.
 * 权限不全或被拒绝时直接关闭页面。
 */
public final class SoundConnectionPermissionListener implements PermissionUtils.PermissionResultListener {

    private final SoundConnectionActivity activity;

    public SoundConnectionPermissionListener(SoundConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        // A denial closes the screen at once.
        activity.finish();
    }

    @Override
    public void onGranted() {
        SoundConnectionActivity activity = this.activity;
        // From API 31 (S) upward, all of scanPermissions are required; below that, all of
        // locationPermissions. A single missing permission in the set finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasAllPermissions(activity, SoundConnectionActivity.scanPermissions)) {
                activity.finish();
                return;
            } else {
                activity.checkBluetoothAndStart();
            }
        } else if (!PermissionUtils.hasAllPermissions(activity, SoundConnectionActivity.locationPermissions)) {
            activity.finish();
            return;
        } else {
            activity.checkBluetoothAndStart();
        }
    }
}

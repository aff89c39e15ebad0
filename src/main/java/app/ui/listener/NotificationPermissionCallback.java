/*
 * Handles both outcomes of the notification permission request the same way: the request is
 * recorded as done in preferences, and a version check runs with false as its flag.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.MainActivity;

import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;

public final class NotificationPermissionCallback implements PermissionUtils.PermissionActionListener {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onGranted() {
        Boolean bool = Boolean.TRUE;
        MainActivity activity = this.activity;
        // TRUE is stored on both grant and denial, so the flag records that the request was made,
        // not whether it was granted.
        SpUtils.put(activity, "REQUEST_POST_NOTIFICATIONS", bool);
        UpgradeChecker.checkVersion(activity, false);
    }

    @Override
    public final void onDenied() {
        Boolean bool = Boolean.TRUE;
        MainActivity activity = this.activity;
        SpUtils.put(activity, "REQUEST_POST_NOTIFICATIONS", bool);
        // The check runs after the flag is saved, as it does in onGranted.
        UpgradeChecker.checkVersion(activity, false);
    }
}

/*
 * Receives the permission outcome when the user flips the sleep reminder toggle. On denial, only
 * the toggle is unchecked. On grant, the toggle is checked, the requested state is applied, the
 * delete-calendar text is hidden and true is saved under is_sleep_remind.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import app.firmware.PermissionUtils;
import app.firmware.SpUtils;

public final class SleepReminderToggleCallback implements PermissionUtils.PermissionActionListener {
    public final SleepReminderActivity activity;
    public final boolean enabled;

    public SleepReminderToggleCallback(SleepReminderActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onDenied() {
        activity.cbToggle.setChecked(false);
    }

    @Override
    public void onGranted() {
        activity.cbToggle.setChecked(true);
        activity.setReminderEnabled(enabled);
        activity.txtDeleteCalendar.setVisibility(View.GONE);
        // The field and the saved flag are set to true even when enabled is false.
        activity.reminderEnabled = true;
        SpUtils.put(activity.baseActivity, "is_sleep_remind", true);
    }
}

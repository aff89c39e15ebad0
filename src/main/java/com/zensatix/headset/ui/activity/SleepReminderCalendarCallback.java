/*
 * Receives the outcome of a calendar permission request for the sleep reminder. On denial, the
 * toggle and the reminder are turned off. On grant, both calendar permissions are checked again.
 * If either is still missing, the toggle is unchecked and the hide animation plays. Otherwise the
 * reminder is enabled, the delete-calendar text is hidden and true is saved under is_sleep_remind.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.firmware.PermissionUtils;
import app.firmware.SpUtils;

public final class SleepReminderCalendarCallback implements PermissionUtils.PermissionResultListener {
    public final SleepReminderActivity activity;

    public SleepReminderCalendarCallback(SleepReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        activity.cbToggle.setChecked(false);
        activity.setReminderEnabled(false);
    }

    @Override
    public void onGranted() {
        if (ContextCompat.checkSelfPermission(activity.baseActivity, "android.permission.READ_CALENDAR") != 0 || ContextCompat.checkSelfPermission(activity.baseActivity, "android.permission.WRITE_CALENDAR") != 0) {
            activity.cbToggle.setChecked(false);
            // A running show animation is cancelled first, so the hide animation does not play
            // over it.
            if (activity.showAnimatorSet.isRunning()) {
                activity.showAnimatorSet.cancel();
            }
            activity.hideAnimatorSet.start();
            return;
        }
        activity.cbToggle.setChecked(true);
        activity.setReminderEnabled(true);
        activity.txtDeleteCalendar.setVisibility(View.GONE);
        // The field is set to true after setReminderEnabled, so the field and the saved flag both
        // end up true.
        activity.reminderEnabled = true;
        SpUtils.put(activity.baseActivity, "is_sleep_remind", true);
    }
}

/*
 * Confirm handler for the sleep-time dialog. It reads the hour and minute that the picker
 * listeners left on the activity.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.firmware.SpUtils;

import com.zensatix.headset.ui.activity.SleepReminderActivity;

/** Saves the chosen sleep time, applies it, refreshes the screen and closes the dialog. */
public final class SleepReminderConfirmListener implements View.OnClickListener {
    public final SleepReminderActivity activity;
    public final Dialog dialog;

    public SleepReminderConfirmListener(SleepReminderActivity sleepReminderActivity, AlertDialog alertDialog) {
        this.activity = sleepReminderActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SleepReminderActivity sleepReminderActivity = this.activity;
        StringBuilder timeBuilder = new StringBuilder();
        // The numbers are joined without padding, so 7 and 5 are stored as "7:5" rather than
        // "07:05"; code reading this preference must accept one-digit parts.
        timeBuilder.append(sleepReminderActivity.selectedHour);
        timeBuilder.append(":");
        timeBuilder.append(sleepReminderActivity.selectedMinute);
        // Saved before the screen and calendar are updated, so the preference already holds the
        // new time if a later step throws.
        SpUtils.put(sleepReminderActivity, "sleep_remind_time", timeBuilder.toString());
        sleepReminderActivity.setTimeTexts(sleepReminderActivity.selectedHour, sleepReminderActivity.selectedMinute);
        // The calendar reminder is written again for the new time.
        sleepReminderActivity.scheduleCalendarReminder();
        // Dismissed last, after every update has run.
        this.dialog.dismiss();
    }
}

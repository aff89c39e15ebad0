/*
 * Handles dialog button clicks on several screens, chosen by action: closing the auth-code login
 * screen, saving the chosen reminder weekdays, a no-op for collected music items, opening the Oe10
 * OTA screen, and the deny button of a permission dialog. In the branches that use extra, it is
 * the dialog to dismiss. target is cast to whatever screen or listener the branch expects.
 */
package com.zensatix.headset.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatix.headset.ui.adapter.RemindCycleAdapter;

import app.callbacks.BaseDialogFragment;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;

public final class MultiActionDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public MultiActionDialogClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final AuthCodeLoginActivity activity0 = (AuthCodeLoginActivity) target;
                final BaseDialogFragment dialog0 = (BaseDialogFragment) extra;
                dialog0.dismiss();
                activity0.finish();
                break;
            case 1:
                final SleepReminderActivity activity1 = (SleepReminderActivity) target;
                final BaseDialogFragment dialog1 = (BaseDialogFragment) extra;
                // Builds a comma-separated list of the selected indexes. For example, selecting
                // items 0, 2 and 5 gives "0,2,5", and selecting none gives an empty string.
                StringBuilder remindBuilder = new StringBuilder();
                for (int i = 0; i < activity1.cycleItems.size(); i++) {
                    if (activity1.cycleItems.get(i).isSelect()) {
                        if (remindBuilder.length() == 0) {
                            remindBuilder.append(i);
                        } else {
                            remindBuilder.append(",");
                            remindBuilder.append(i);
                        }
                    }
                }
                // The list is saved before the cycle list and the calendar reminder are refreshed.
                SpUtils.put(activity1.baseActivity, "remind_cycle", remindBuilder.toString());
                activity1.rvCycle.setAdapter(new RemindCycleAdapter(activity1.getSelectedCycles()));
                activity1.scheduleCalendarReminder();
                // Exactly seven selected days shows the daily label in place of the day list. Any
                // other count shows the list.
                if (activity1.getSelectedCycles().size() == 7) {
                    activity1.tvDaily.setVisibility(View.VISIBLE);
                    activity1.rvCycle.setVisibility(View.GONE);
                } else {
                    activity1.tvDaily.setVisibility(View.GONE);
                    activity1.rvCycle.setVisibility(View.VISIBLE);
                }
                dialog1.dismiss();
                break;
            case 2:
                // Collected music items have no click action here
                break;
            case 3:
                // target only needs to be an AppCompatActivity here, because it is used only as a
                // Context to start the OTA screen.
                final Context context = (AppCompatActivity) target;
                final BaseDialogFragment dialog3 = (BaseDialogFragment) extra;
                dialog3.dismiss();
                context.startActivity(new Intent(context, Oe10OtaAcitivity.class));
                break;
            // Every action above 3 is handled as the deny button.
            default:
                final BaseDialogFragment dialog4 = (BaseDialogFragment) extra;
                final PermissionUtils.PermissionActionListener listener = (PermissionUtils.PermissionActionListener) target;
                // dismiss runs before onDenied, so the dialog is already closed when the listener
                // reacts.
                dialog4.dismiss();
                listener.onDenied();
                break;
        }
    }

    /**
     * Sets the same fields as the main constructor, but takes the parameters in a different order
     * and types extra as a dialog.
     */
    public MultiActionDialogClickListener(BaseDialogFragment extra, Object target, int action) {
        this.action = action;
        this.extra = extra;
        this.target = target;
    }
}

/*
 * Click handler with three branches, chosen by action: confirming account deletion, closing the
 * reminder-cycle dialog without saving, and tapping a search history entry. Branch 1 reloads the
 * saved cycle and discards unsaved picks, so the list goes back to the last stored days.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import com.zensatix.headset.ui.adapter.RemindCycleAdapter;
import com.zensatix.headset.ui.adapter.SearchArticleCacheListAdapter;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;

public final class SleepReminderActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public SleepReminderActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final AccountManagerActivity activity0 = (AccountManagerActivity) target;
                final BaseDialogFragment dialog0 = (BaseDialogFragment) extra;
                dialog0.dismiss();
                // The confirmation dialog closes before the loading dialog shows and the delete
                // request starts.
                activity0.loadingDialog.show();
                activity0.presenter.deleteAccount();
                break;
            case 1:
                final SleepReminderActivity activity1 = (SleepReminderActivity) target;
                final BaseDialogFragment dialog1 = (BaseDialogFragment) extra;
                // When nothing has been saved, the default "0,1,2,3,4,5,6" selects all seven days.
                activity1.selectCycles((String) SpUtils.get(activity1.baseActivity, "remind_cycle", "0,1,2,3,4,5,6"));
                activity1.rvCycle.setAdapter(new RemindCycleAdapter(activity1.getSelectedCycles()));
                dialog1.dismiss();
                break;
            // Every action other than 0 and 1 counts as a history item tap. A null listener
            // ignores it.
            default:
                final SearchArticleCacheListAdapter adapter2 = (SearchArticleCacheListAdapter) target;
                final String historyQuery = (String) extra;
                if (adapter2.itemClickListener != null) {
                    adapter2.itemClickListener.onHistoryItemClick(historyQuery);
                }
                break;
        }
    }
}

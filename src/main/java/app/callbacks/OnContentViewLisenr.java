/*
 * Callback that a PickerDialog calls with its view holder and dialog to fill the dialog's layout.
 * Every kind builds the sleep reminder's week-day cycle picker, wiring the day list and the
 * confirm and cancel buttons to listeners that also receive the activity and the dialog.
 */
package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.RemindCycleBean;
import com.zensatix.headset.ui.activity.MultiActionDialogClickListener;
import com.zensatix.headset.ui.activity.SleepReminderActionClickListener;
import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.adapter.RemindCycleDialogAdapter;

import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.SleepReminderItemHandler;

/**
 * Fills a dialog's content view; {@code kind} picks the dialog and {@code target} is the screen
 * that opened it.
 */
public final class OnContentViewLisenr implements PickerDialog.ResultCallback {
    public final int kind;
    public final Object target;

    public OnContentViewLisenr(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        // Any kind, not only 6, reaches this branch, so target must be a SleepReminderActivity or
        // the cast throws.
        switch (this.kind) {
            case 6:
            default:
                // The reminder cycle dialog: one horizontal row of the seven week days.
                SleepReminderActivity reminderActivity = (SleepReminderActivity) this.target;
                RecyclerView rv_week = (RecyclerView) holder.findView(R.id.rv_week);
                // Seven spans in a vertical grid lay the seven day items side by side in one row;
                // an eighth item would wrap to a second row.
                rv_week.setLayoutManager(new GridLayoutManager(reminderActivity, 7, RecyclerView.VERTICAL, false));
                // The adapter shows the activity's own cycleItems list, so the dialog displays
                // whatever that list holds when it opens.
                BaseQuickAdapter<RemindCycleBean, BaseViewHolder> cycleAdapter = new RemindCycleDialogAdapter(reminderActivity.cycleItems);
                rv_week.setAdapter(cycleAdapter);
                cycleAdapter.setOnItemChildClickListener(new SleepReminderItemHandler(reminderActivity, holder));
                // Confirm and cancel use separate listener classes, each built with kind 1, the
                // activity and this dialog.
                holder.setOnClick(R.id.tv_sure, new MultiActionDialogClickListener(1, reminderActivity, dialog));
                holder.setOnClick(R.id.tv_cancel, new SleepReminderActionClickListener(1, reminderActivity, dialog));
        }
    }
}

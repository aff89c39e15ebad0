/*
 * Stores each picker value in the activity's selectedHour, which SleepReminderConfirmListener
 * reads on confirm; nothing is saved before then.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.view.picker.PickerView;

public final class SleepHourListener implements PickerView.OnValueChangedListener {
    public final SleepReminderActivity activity;

    public SleepHourListener(SleepReminderActivity sleepReminderActivity) {
        this.activity = sleepReminderActivity;
    }

    @Override // com.zensatix.headset.ui.view.picker.PickerView.OnValueChangedListener
    public final void onValueChanged(int value) {
        this.activity.selectedHour = value;
    }
}

/*
 * Stores each picker value in the activity's selectedMinute, which SleepReminderConfirmListener
 * reads on confirm; nothing is persisted before then.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.view.picker.PickerView;

public final class SleepMinuteListener implements PickerView.OnValueChangedListener {
    public final SleepReminderActivity activity;

    public SleepMinuteListener(SleepReminderActivity sleepReminderActivity) {
        this.activity = sleepReminderActivity;
    }

    @Override // com.zensatix.headset.ui.view.picker.PickerView.OnValueChangedListener
    public final void onValueChanged(int value) {
        this.activity.selectedMinute = value;
    }
}

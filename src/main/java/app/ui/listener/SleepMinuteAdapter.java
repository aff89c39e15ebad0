/*
 * Fixed 60-entry picker adapter whose labels are the positions zero-padded to two digits; it
 * supplies no item objects.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.view.picker.PickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Picker adapter for the 60 minutes, shown with two digits. */
public final class SleepMinuteAdapter extends PickerView.Adapter {
    @Override // com.zensatix.headset.ui.view.picker.PickerView.Adapter
    public final String getLabel(int position) {
        // US symbols keep ASCII digits whatever the device locale, so 5 becomes "05" and 59 stays
        // "59".
        return new DecimalFormat("00", new DecimalFormatSymbols(Locale.US)).format(position);
    }

    @Override // com.zensatix.headset.ui.view.picker.PickerView.Adapter
    public final int getCount() {
        return 60;
    }

    @Override // com.zensatix.headset.ui.view.picker.PickerView.Adapter
    public final PickerView.Item getItem(int position) {
        return null;
    }
}

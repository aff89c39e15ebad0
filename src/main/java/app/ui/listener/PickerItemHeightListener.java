package app.ui.listener;

import com.zensatix.headset.ui.view.picker.PickerView;

import measure.HeightListener;

/**
 * Sizes the picker so that three items fill its height.
 */
public final class PickerItemHeightListener implements HeightListener {
    public final PickerView view;

    public PickerItemHeightListener(PickerView pickerView) {
        this.view = pickerView;
    }

    @Override // measure.HeightListener
    public final void onHeightChanged(int height) {
        // Uses integer division, so a height of 301 gives items of 100.
        this.view.setItemHeight(height / 3);
    }
}

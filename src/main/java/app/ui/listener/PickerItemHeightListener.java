package app.ui.listener;

import com.zensatix.headset.ui.view.picker.PickerView;


/**
 * Sizes the picker so that three items fill its height.
 */
public final class PickerItemHeightListener implements PickerView.DialogCallBack {
    public final PickerView view;

    public PickerItemHeightListener(PickerView pickerView) {
        this.view = pickerView;
    }

    @Override
    public final void onHeightChanged(int height) {
        // Uses integer division, so a height of 301 gives items of 100.
        this.view.setItemHeight(height / 3);
    }
}

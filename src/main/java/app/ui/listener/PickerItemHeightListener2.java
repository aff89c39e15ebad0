/*
 * Sizes the picker rows so that three fit in the reported height, using integer division. For
 * example, 301 pixels gives rows of 100.
 */
package app.ui.listener;

import com.zensatix.headset.ui.view.picker.PickerView;

public final class PickerItemHeightListener2 implements PickerView.DialogCallBack {

    public final PickerView picker;

    public PickerItemHeightListener2(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onHeightChanged(int totalHeight) {
        int itemHeight = totalHeight / 3;
        picker.setItemHeight(itemHeight);
    }
}

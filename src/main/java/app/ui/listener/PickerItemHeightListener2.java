package app.ui.listener;

import com.zensatix.headset.ui.view.picker.PickerView;
import picker.ItemHeightListener;

public final class PickerItemHeightListener2 implements ItemHeightListener {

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

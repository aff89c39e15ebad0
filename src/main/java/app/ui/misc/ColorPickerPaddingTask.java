/*
 * Runnable that applies the picker's paddingSize as equal padding on all four sides of its
 * container view, so it can be posted to run later.
 */
package app.ui.misc;

import android.view.View;

import com.zensatix.headset.ui.view.ColorPickerView;

// 画板四周填充
public final class ColorPickerPaddingTask implements Runnable {
    public final ColorPickerView view;

    public ColorPickerPaddingTask(ColorPickerView v) {
        view = v;
    }

    @Override
    public void run() {
        final ColorPickerView v = view;
        View container = v.containerView;
        int padding = v.paddingSize;
        container.setPadding(padding, padding, padding, padding);
    }
}

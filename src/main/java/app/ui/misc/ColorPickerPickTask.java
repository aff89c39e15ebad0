/*
 * Scans the picker's bitmap for the pixel whose color is nearest the given red, green and blue
 * values and moves the selector to that pixel, offset by the palette view's position; nothing
 * happens when the bitmap is null or recycled.
 */
package app.ui.misc;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zensatix.headset.ui.view.ColorPickerView;

/** 最接近目标颜色的像素点查找任务 */
public final class ColorPickerPickTask implements Runnable {
    public final ColorPickerView view;
    public final int red, green, blue;

    public ColorPickerPickTask(ColorPickerView v, int r, int g, int b) {
        view = v;
        red = r;
        green = g;
        blue = b;
    }

    @Override
    public void run() {
        final ColorPickerView v = view;
        int[] result;
        final Bitmap bitmap = v.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int color;
            int tmp, min;
            final int[] arr = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(arr, 0, v.bitmap.getWidth(), 0, 0, v.bitmap.getWidth(), v.bitmap.getHeight());
            int index = 0;
            // Distance is the sum of the three channel differences, at most 765, so 9999 starts
            // above any real distance and the first pixel sets min.
            min = 9999;
            for (int i = 0; i < arr.length; ++i) {
                color = arr[i];
                tmp = Math.abs(Color.red(color) - red)
                        + Math.abs(Color.green(color) - green)
                        + Math.abs(Color.blue(color) - blue);
                // An exact match ends the scan at once; otherwise ties don't replace min, so the
                // earliest pixel with the lowest distance wins.
                if (tmp == 0) {
                    index = i;
                    break;
                }
                if (tmp < min) {
                    min = tmp;
                    index = i;
                }
            }

            // The flat index maps back to x = index % width and y = index / width; with width 100,
            // index 250 gives (50, 2) before the palette's left and top are added.
            result = new int[]{
                    v.paletteView.getLeft() + index % v.bitmap.getWidth(),
                    v.paletteView.getTop() + index / v.bitmap.getWidth()
            };
        } else {
            result = null;
        }

        if (result != null) {
            v.updateSelector(result[0], result[1]);
        }
    }
}

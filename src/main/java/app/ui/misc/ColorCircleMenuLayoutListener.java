/*
 * Waits for a global layout of the color circle menu, then sizes the ring's outer and inner radii
 * from the circle image's horizontal scale and records the view's center, removing itself so the
 * work runs once.
 */
package app.ui.misc;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.zensatix.headset.ui.view.ColorCircleMenuView;

/**
 * 颜色环菜单布局就绪监听器
 */
public final class ColorCircleMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ColorCircleMenuView view;

    public ColorCircleMenuLayoutListener(ColorCircleMenuView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ColorCircleMenuView v = view;
        Drawable image = v.circleImage.getDrawable();
        image.getBounds().width();
        Matrix matrix = v.circleImage.getImageMatrix();
        // getValues fills the first nine slots, and index 0 holds the x scale that the radii are
        // multiplied by.
        float[] f = new float[10];
        matrix.getValues(f);
        // 按图片的实际缩放比例换算内外半径
        float scaleX = f[0];
        // Example: at density 2 and scale 0.5, outer is 220 px and outerRadius 110, while inner is
        // 120 px and innerRadius 60.
        int outer = (int) (110 * v.getContext().getResources().getDisplayMetrics().density);
        v.outerRadius = (int) (scaleX * outer);
        int inner = (int) (60 * v.getContext().getResources().getDisplayMetrics().density);
        v.innerRadius = (int) (scaleX * inner);
        v.centerX = v.getWidth() / 2.0F;
        v.centerY = v.getHeight() / 2.0F;
        v.circleImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

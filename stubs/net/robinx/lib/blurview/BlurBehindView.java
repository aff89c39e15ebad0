// Stand-in for net.robinx.lib.blurview.BlurBehindView of the robinx BlurView library (not served by any registry).
package net.robinx.lib.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import net.robinx.lib.blurview.processor.BlurProcessor;
import net.robinx.lib.blurview.processor.JavaStackBlurProcessor;

/** Frame that draws a blurred, rounded copy of what the window shows behind it, under its children. */
public class BlurBehindView extends FrameLayout {
    public static final int UPDATE_NEVER = 0, UPDATE_SCROLL_CHANGED = 1, UPDATE_CONTINOUSLY = 2;
    private int updateMode = UPDATE_NEVER;
    private static final float sizeDivider = 10; // the backdrop is blurred at 1/10 size
    private float blurRadius = 8, cornerRadius;
    private BlurProcessor processor = JavaStackBlurProcessor.INSTANCE;
    private Bitmap blurred;
    private static BlurBehindView capturing; // the view whose backdrop is being drawn, if any
    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        if (updateMode == UPDATE_CONTINOUSLY || blurred == null) invalidate();
        return true;
    };
    private final ViewTreeObserver.OnScrollChangedListener scrolled = () -> {
        if (updateMode == UPDATE_SCROLL_CHANGED) { blurred = null; invalidate(); }
    };

    public BlurBehindView(Context context) {
        this(context, null);
    }

    public BlurBehindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurBehindView updateMode(int mode) { updateMode = mode; blurred = null; invalidate(); return this; }

    public BlurBehindView blurRadius(float radius) { blurRadius = radius; blurred = null; invalidate(); return this; }

    public BlurBehindView cornerRadius(float radius) { cornerRadius = radius; invalidate(); return this; }

    public BlurBehindView processor(BlurProcessor p) { processor = p; blurred = null; invalidate(); return this; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDraw);
        getViewTreeObserver().addOnScrollChangedListener(scrolled);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDraw);
        getViewTreeObserver().removeOnScrollChangedListener(scrolled);
        super.onDetachedFromWindow();
        blurred = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing == this) return; // this view is left out of its own backdrop
        boolean stale = blurred == null || updateMode == UPDATE_CONTINOUSLY;
        if (stale && capturing == null && getWidth() > 0 && getHeight() > 0) capture();
        if (blurred != null) {
            int save = canvas.save();
            if (cornerRadius > 0) {
                Path clip = new Path();
                clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clip);
            }
            canvas.scale(sizeDivider, sizeDivider);
            canvas.drawBitmap(blurred, 0, 0, null);
            canvas.restoreToCount(save);
        }
        super.draw(canvas);
    }

    /** Draws the root view, shifted to this view's place and scaled down by sizeDivider, then blurs it. */
    private void capture() {
        View root = getRootView();
        int w = Math.max(1, (int) (getWidth() / sizeDivider)), h = Math.max(1, (int) (getHeight() / sizeDivider));
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(shot);
        int[] me = new int[2], top = new int[2];
        getLocationInWindow(me);
        root.getLocationInWindow(top);
        c.scale(1 / sizeDivider, 1 / sizeDivider);
        c.translate(top[0] - me[0], top[1] - me[1]);
        capturing = this;
        try {
            root.draw(c);
        } finally {
            capturing = null;
        }
        blurred = processor.process(shot, Math.round(blurRadius));
    }
}

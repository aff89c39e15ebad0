package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util.RxUtils;

/**
 * Ripple animation around a core circle (or core image): while isDiffusing, rings spread out
 * from the core, fading as they grow, until they reach maxWidth beyond it. Callers start it by
 * setting isDiffusing and invalidating, and end it with stop(). Attributes: RxUtils.diffuseAttrs.
 */
public class DiffuseView extends View {
    public int color;
    public int coreColor;
    public Bitmap coreBitmap;
    public float coreRadius;
    public int maxWidth;
    public int speed;
    public int width;
    public boolean isDiffusing;
    /** Alpha (255 → 0) and spread (0 → maxWidth) of each live ring. */
    public final List<Integer> alphas = new ArrayList<>();
    public final List<Integer> widths = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.diffuseAttrs);
        color = a.getColor(0, Color.parseColor("#33FFFFFF"));
        coreColor = a.getColor(1, Color.WHITE);
        int coreImage = a.getResourceId(2, -1);
        coreRadius = a.getDimension(3, 150f);
        maxWidth = Math.max(a.getDimensionPixelSize(4, 255), 1);
        speed = Math.max(a.getInt(5, 10), 1);
        width = Math.max(a.getDimensionPixelSize(6, 3), 1);
        a.recycle();
        if (coreImage != -1) {
            coreBitmap = BitmapFactory.decodeResource(getResources(), coreImage);
        }
        alphas.add(255);
        widths.add(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = alphas.get(i);
            int spread = widths.get(i);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, coreRadius + spread, paint);
            if (isDiffusing && alpha > 0 && spread < maxWidth) {
                // Each frame a ring grows by `width` and loses alpha in proportion.
                alphas.set(i, Math.max(0, (int) (255f * (1f - (spread + width) / (float) maxWidth))));
                widths.set(i, spread + width);
            }
        }
        if (isDiffusing) {
            // A new ring starts once the newest one has spread maxWidth / speed.
            if (widths.get(widths.size() - 1) >= maxWidth / speed) {
                alphas.add(255);
                widths.add(0);
            }
            if (widths.size() >= 10) {
                widths.remove(0);
                alphas.remove(0);
            }
        }
        paint.setAlpha(255);
        paint.setColor(coreColor);
        canvas.drawCircle(cx, cy, coreRadius, paint);
        if (coreBitmap != null) {
            canvas.drawBitmap(coreBitmap, cx - coreBitmap.getWidth() / 2f, cy - coreBitmap.getHeight() / 2f, null);
        }
        if (isDiffusing) {
            postInvalidateOnAnimation();
        }
    }

    public void start() {
        isDiffusing = true;
        invalidate();
    }

    /** Stops spreading and clears the rings back to one at the core. */
    public void stop() {
        isDiffusing = false;
        alphas.clear();
        widths.clear();
        alphas.add(255);
        widths.add(0);
        invalidate();
    }

    public void stopAnimation() {
        stop();
    }
}

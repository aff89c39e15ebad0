/*
 * Each frame is drawn in two passes. The first is a full-width rounded track in backgroundColor.
 * The second, only when percent is above zero, is a rounded bar from the left edge to percent of
 * the width, shaded from startColor to endColor. setPercent stores the clamped value and
 * invalidates so that onDraw repaints.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** Rounded horizontal progress bar whose filled part is a left-to-right colour gradient. */
public class GradientProgressBar extends View {
    public int percent;
    public int backgroundColor = Color.parseColor("#E6E6E6");
    public int startColor = Color.parseColor("#7197FF");
    public int endColor = Color.parseColor("#32F87E");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the filled share, clamped to 0–100. */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        // The shader must be cleared first, because the shared paint still holds the previous
        // frame's gradient and would tint the track.
        paint.setShader(null);
        paint.setColor(backgroundColor);
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (percent <= 0) {
            return;
        }
        float right = getWidth() * percent / 100f;
        // The gradient spans only the filled width, so the whole start-to-end colour range shows
        // at any percent.
        paint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        // The width is kept at least the height so a tiny fill still draws as a full round cap;
        // e.g. 300 px wide, 20 px tall, 2% gives right 6, but the bar is drawn 20 wide.
        rect.set(0, 0, Math.max(right, h), h);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}

/*
 * Draws a white stroked arc that starts at 12 o'clock and runs clockwise in proportion to progress
 * out of 100. onSizeChanged sets the stroke width and arc bounds, so onDraw depends on a size
 * change having happened first.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public Paint arcPaint;
    public RectF arcBounds;
    public int progress = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        // Progress maps linearly to degrees, so 25 gives 90 and 100 gives a full 360.
        float sweepAngle = progress * 1.0f / 100 * 360;
        canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke scales with the view's width and is 7px when the width equals 38dp. For
        // example, at density 2 a width of 76px gives 7 * 76 / 76 = 7, and a width of 152px gives
        // 14.
        float strokeWidth = 7F * getMeasuredWidth() / (int) (38 * getContext().getResources().getDisplayMetrics().density);
        arcPaint.setStrokeWidth(strokeWidth);
        // The stroke is centred on the arc path, so insetting by stroke / 1.5 keeps its outer half
        // inside the view. For example, a stroke of 7 gives an inset of about 4.67, which is more
        // than the half-width of 3.5.
        float y = strokeWidth / 1.5F;
        float x = y;
        arcBounds = new RectF(x, y, getWidth() - x, getHeight() - y);

    }
}

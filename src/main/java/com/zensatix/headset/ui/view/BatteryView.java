/*
 * Draws a battery bitmap at its natural size, a rounded fill bar inside it whose length follows a
 * level from 0 to 100, and the level as centred percentage text. Styled attributes set the insets,
 * the fill colour and the bitmap resource. onMeasure fixes the view to the bitmap's pixel size and
 * records that size in width and height, which onDraw uses to lay out the bar. setLevelHeight
 * clamps the level, picks the fill colour by range and requests a redraw.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.RxUtils;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

public class BatteryView extends View {

    public int width, height;

    public Paint bitmapPaint;
    public Paint fillPaint;
    public Paint textPaint;
    /**
     * Clears no flags and sets flags 3, which is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2),
     * on everything drawn on the canvas.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public RectF fillRect;
    public RectF textRect;

    public int onlineColor;//在线电量颜色
    /**
     * Despite its name, this inset is applied on all four sides of the fill and text areas.
     */
    public int horizontalInset;//起点位置偏移量


    //资源id
    public int imageResId;

    //封装位图的Bitmap
    public final Bitmap batteryBitmap;


    //电量，默认50%
    public int level = 50;
    /**
     * Extra space taken off the right end of both the fill and the text area.
     */
    public int endPadding;
    public int inset;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.batteryAttrs);
        a.getColor(4, getResources().getColor(R.color.lowerPowerColor));
        onlineColor = a.getColor(6, getResources().getColor(R.color.onlineColor));
        a.getColor(5, getResources().getColor(R.color.offlineColor));
        // horizontalInset and endPadding read the same attribute index, 12, so they always share
        // one value and one default.
        horizontalInset = a.getDimensionPixelOffset(12, getResources().getDimensionPixelOffset(R.dimen.demension_dp2));
        endPadding = a.getDimensionPixelOffset(12, getResources().getDimensionPixelOffset(R.dimen.demension_dp2));
        inset = a.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(R.dimen.demension_dphalf));
        imageResId = a.getResourceId(1, R.mipmap.battery);
        a.recycle();
        // Decoded once. Its pixel width and height become the measured size of the view.
        batteryBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        fillPaint = new Paint();
        fillPaint.setColor(onlineColor);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        // The text size is 8dp, converted through RxUtils using the application instance.
        textPaint.setTextSize(RxUtils.dpToPxFromXdpi(AppApplication.instance, 8));
        textPaint.setTextAlign(Paint.Align.CENTER);
        //定位区域
        fillRect = new RectF();
        textRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(batteryBitmap, 0, 0, bitmapPaint);
        //电量填充
        fillRect.left = horizontalInset + inset;
        fillRect.top = horizontalInset + inset;
        fillRect.bottom = height - horizontalInset - inset;
        // The fill length is computed in integer arithmetic and scales with level. For example,
        // width 100, horizontalInset 4, inset 1 and endPadding 4 give an inner length of 100 - 10
        // - 4 = 86. At level 50 that is 43, so right = 5 + 43 = 48.
        fillRect.right = fillRect.left + (width - (horizontalInset + inset) * 2 - endPadding) * level / 100;
        canvas.drawRoundRect(fillRect, 3, 3, fillPaint);
        //电量文本
        textRect.left = horizontalInset + inset;
        textRect.top = horizontalInset + inset;
        textRect.bottom = height - horizontalInset - inset;
        textRect.right = width - endPadding - horizontalInset - inset;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This offset from the vertical centre to the baseline is half the font height minus the
        // descent. Adding it to centerY centres the glyphs vertically in textRect.
        float textBaseY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float textY1 = textRect.centerY() + textBaseY;
        canvas.drawText(level + "%", textRect.centerX(), textY1, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap batteryBitmap = this.batteryBitmap;
        // The parent's measure specs are overridden, so the view always takes the bitmap's exact
        // pixel size.
        width = batteryBitmap.getWidth();
        height = batteryBitmap.getHeight();
        setMeasuredDimension(width, height);
        fillRect = new RectF();
        textRect = new RectF();
    }

    /**
     * 设置电量
     */
    public void setLevelHeight(int level) {
        this.level = level;
        // Negative levels display as 100, and levels above 100 are clamped to 100.
        if (this.level < 0) {
            this.level = 100;
        } else if (this.level > 100) {
            this.level = 100;
        }
        // Colour bands are 99 to 100, 71 to 98, 21 to 70, and 0 to 20. For example, 70 uses the
        // third colour and 20 the last.
        if (this.level > 98) {
            fillPaint.setColor(getResources().getColor(R.color.color_32f87e));
        } else if (this.level > 70) {
            fillPaint.setColor(getResources().getColor(R.color.color_7197ff));
        } else if (this.level > 20 && this.level <= 70) {
            fillPaint.setColor(getResources().getColor(R.color.color_fcc532));
        } else {
            fillPaint.setColor(getResources().getColor(R.color.color_fc633f));
        }
        textPaint.setColor(getResources().getColor(R.color.color_374158));
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }

}

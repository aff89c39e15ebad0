/*
 * Draws the progress bar as usual, then writes the progress number with a percent sign on it.
 * onMeasure stores the content size without padding, and onDraw uses it to place the text either
 * just inside the end of the filled part or just after it.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.util.RxUtils;

public class NumberProgressView extends ProgressBar {
    /**
     * 覆盖在上方的文字颜色
     */
    public int textColor = Color.WHITE;

    /**
     * 字体大小
     */
    public int textSize = 12;

    /**
     * 百分比的最大值
     */
    public float maxValue = 100;

    /**
     * Holds 6 until the first onMeasure replaces it with the measured height minus padding.
     */
    public int contentHeight = 6;

    public int contentWidth;

    /**
     * 绘制进度时的抗锯齿
     */
    public final PaintFlagsDrawFilter drawFilter;

    public final Paint textPaint;

    public final Paint.FontMetrics fontMetrics;

    public NumberProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, RxUtils.progressAttrs);
        // The attribute indices point into RxUtils.progressAttrs: 5 is the text size, whose 12 sp
        // default is converted to pixels here, 4 the color and 1 the maximum.
        textSize = typedArray.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, getResources().getDisplayMetrics()));
        textColor = typedArray.getColor(4, textColor);
        typedArray.getFloat(0, 0);
        // Used only to place the text; the label itself shows the raw getProgress value.
        maxValue = typedArray.getFloat(1, 100);
        typedArray.recycle();
        //Flag：ANTI_ALIAS_FLAG用于抗锯齿，FILTER_BITMAP_FLAG用于对位图进行滤波处理
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Read once, after the text size is set, and used to centre the text vertically.
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 计算去掉内边距后的内容区域尺寸：
     * contentWidth = getMeasuredWidth()-getPaddingLeft()- getPaddingRight();
     * contentHeight = getMeasuredHeight()-getPaddingTop()- getPaddingBottom();
     */
    @Override
    public final synchronized void onMeasure(int onMeasure_width, int onMeasure_height) {
        super.onMeasure(onMeasure_width, onMeasure_height);
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        //canvas绘图时使用的坐标系默认以左上角为原点，通过移动坐标系，可减去内边距对坐标系的影响
        canvas.translate(getPaddingLeft(), getPaddingTop());
        //Canvas绘图的抗锯齿
        canvas.setDrawFilter(drawFilter);
        //进度的百分比
        float progressRate = getProgress() * 1f / maxValue;

        //绘制进度数值
        float progressCenterY = contentHeight / 2f;
        // Example: progress 40, maxValue 100 and contentWidth 200 give a rate of 0.4 and a filled
        // width of 80.
        float progressWidth = progressRate * contentWidth;
        String progressText = getProgress() + "%";

        //该方法即为设置的字体宽度
        int measureText = (int) textPaint.measureText(progressText);
        // If "40%" measures 24 px, then 24 is less than 80, so the text fits inside the filled
        // part.
        boolean drawRate = measureText < progressWidth;

        // Text as wide as the whole content area or wider is not drawn at all.
        if (measureText < contentWidth) {
            //获取Paint.FontMetrics,这是结合绘制文字基线时的辅助类
            //由于是中间对齐，所以实际就是绘制文字的中心线处于View中心
            /*
             *   1、getFontMetrics()获取的是前面设置的字号的尺寸
             *   2、top,ascent,descent,bottom,leading,                  文字中心处Y
             *   4、(fontMetrics.bottom-fontMetrics.top)/2               字体高度的一半
             *   5、（fontMetrics.bottom-fontMetrics.top)/2- fontMetrics.bottom  字体中心点处，距离baseLine距离
             *   6. 然后再+ nCenterY就是什么字体实际位置的起点位置
             */
            float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + progressCenterY;
            if (drawRate) {
                //绘制在进度条内----进度结束处的左侧
                textPaint.setColor(textColor);
                // In the example the text starts at 80 - 24 = 56, so it ends at the edge of the
                // fill and uses textColor.
                canvas.drawText(progressText, progressWidth - measureText, y, textPaint);
            } else {
                //绘制到进度结束处右侧
                textPaint.setColor(Color.BLACK);
                // When the fill is too short, for example 10 px at progress 5, the text starts at
                // 10 in black, just after the filled part.
                canvas.drawText(progressText, progressWidth, y, textPaint);
            }

        }
        // Restores the translation and draw filter set above.
        canvas.restore();
    }
}

/*
 * Draws a battery bitmap, a coloured fill whose width is level percent of the inner area, and
 * either a "level%" label or a charge icon centred in the body. The view is always sized to the
 * battery bitmap; onMeasure stores that size in controlWidth and controlHeight for onDraw.
 * setLevelHeight clamps the level, picks the fill colour and turns charging off. setCharge sets
 * the charging flag and zeroes the level, so the fill disappears while charging.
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
import android.util.TypedValue;
import android.view.View;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import app.util.RxUtils;

public class BatteryChargeView extends View {

    private static final int LEVEL_HEIGHT_MAX = 100;

    /**
     * Holds a percentage from 0 to 100 after setLevelHeight; setCharge resets it to 0.
     */
    public int level = 50;//尺寸计算的时候使用level的百分比
    public int controlWidth;//控件宽度
    public int controlHeight;//控件高度
    public int iconResId;//图片的id
    public int tipWidth;//小尖头的宽度
    public int fillColor;//填充颜色
    public int padding;//电池电量和边框的距离
    public int borderWidth;//边框宽度
    public boolean charging;

    public final Bitmap batteryBitmap;//图片的bitmap
    public final Bitmap chargeBitmap;

    public Paint bitmapPaint;//画图片的画笔
    public Paint levelPaint;//画笔电量的画笔
    public Paint textPaint;//画文字的画笔
    public RectF levelRect;//电池电量的RecF
    public RectF chargeRect;
    /**
     * Set on the canvas in onDraw so the bitmaps and the fill are drawn anti-aliased and filtered.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 从canvas层面去除绘制时锯齿,同时增加图片自身的抗锯齿操作

    public BatteryChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义的属性
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.batteryAttrs);
        //获取设置的共用属性
        int lowerColor = a.getColor(4, getResources().getColor(R.color.lowerPowerColor));//电池电量低显示的颜色
        fillColor = a.getColor(6, getResources().getColor(R.color.onlineColor));//电池电量正常填充的颜色
        int offlineColor = a.getColor(5, getResources().getColor(R.color.offlineColor));
        padding = a.getDimensionPixelOffset(12, getResources().getDimensionPixelOffset(R.dimen.demension_dp2));//电池电量和电池边框的距离
        tipWidth = a.getDimensionPixelOffset(12, getResources().getDimensionPixelOffset(R.dimen.demension_dp2));//电池尖头部分的距离
        borderWidth = a.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(R.dimen.demension_dphalf));//电池边框的宽度
        iconResId = a.getResourceId(1, R.mipmap.battery);//电池的图片id
        // batteryAttrs has no index 14, so the flag keeps its default unless the array grows.
        charging = a.length() > 14 && a.getBoolean(14, false);
        a.recycle();
        batteryBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        chargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_battery_charge);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//居中处理位图边界平滑
        bitmapPaint.setFilterBitmap(true);//指定采样率的过滤器
        bitmapPaint.setDither(true);//防抖动
        levelPaint = new Paint();
        levelPaint.setColor(fillColor);
        levelPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        levelRect = new RectF();
        chargeRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(batteryBitmap, 0, 0, bitmapPaint);
        levelRect.left = padding + borderWidth;
        levelRect.top = padding + borderWidth;
        levelRect.bottom = controlHeight - padding - borderWidth;
        // Uses integer arithmetic: the inner width is controlWidth minus the insets on both sides
        // and the tip, scaled by level / 100 and shifted by the left inset. For example, with
        // controlWidth 60, padding 2, borderWidth 1, tipWidth 2 and level 50: (60 - 6 - 2) * 50 /
        // 100 + 3 = 29. Level 0 gives right equal to left, an empty fill.
        levelRect.right = (controlWidth - (padding + borderWidth) * 2 - tipWidth) * level / LEVEL_HEIGHT_MAX + padding + borderWidth;
        canvas.drawRoundRect(levelRect, 3, 3, levelPaint);
        chargeRect.left = padding + borderWidth;
        chargeRect.top = padding + borderWidth;
        chargeRect.bottom = controlHeight - padding - borderWidth;
        // This right edge equals the fill's right edge at 100 percent, so the label or icon is
        // centred in the full inner area whatever the level.
        chargeRect.right = (controlWidth - (padding + borderWidth) - tipWidth);
        if (charging) {
            int width = chargeBitmap.getWidth();
            int height = chargeBitmap.getHeight();
            canvas.drawBitmap(chargeBitmap, chargeRect.centerX() - (width / 2f), chargeRect.centerY() - (height / 2f), textPaint);
        } else {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // The offset is half the font's line height minus its bottom descent, which puts the
            // text's vertical middle on the rectangle centre. Example: top -10 and bottom 3 give
            // 6.5 - 3 = 3.5 px below centre.
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseline = chargeRect.centerY() + distance;
            canvas.drawText(level + "%", chargeRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: the measured size is always the bitmap's pixel size.
        controlWidth = batteryBitmap.getWidth();
        controlHeight = batteryBitmap.getHeight();
        setMeasuredDimension(controlWidth, controlHeight);
        // New rects on each measure; onDraw sets all four sides before using them.
        levelRect = new RectF();
        chargeRect = new RectF();
    }

    /**
     * 设置是否充电中
     *
     * @param isCharge 是否正在充电中
     */
    public void setCharge(boolean isCharge) {
        this.charging = isCharge;
        // Level 0 empties the fill, and onDraw draws the charge icon instead of the label.
        this.level = 0;
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }

    public void setLevelHeight(int level) {
        this.level = level;
        this.charging = false;
        // Out-of-range values, below 0 or above 100, both become 100.
        if (level < 0) {
            this.level = 100;
        } else if (level > LEVEL_HEIGHT_MAX) {
            this.level = 100;
        }
        // Colour bands: 100 uses color_32f87e, 71 to 99 color_7197ff, 21 to 70 color_fcc532, and 0
        // to 20 color_fc633f. For example, 70 gets color_fcc532.
        if (this.level > 99) {
            levelPaint.setColor(getResources().getColor(R.color.color_32f87e));
        } else if (this.level > 70) {
            levelPaint.setColor(getResources().getColor(R.color.color_7197ff));
        } else if (this.level > 20) {
            levelPaint.setColor(getResources().getColor(R.color.color_fcc532));
        } else {
            levelPaint.setColor(getResources().getColor(R.color.color_fc633f));
        }
        // The label colour is set only here, not in setCharge or the constructor.
        textPaint.setColor(getResources().getColor(R.color.color_374158));
        postInvalidate();
    }
}

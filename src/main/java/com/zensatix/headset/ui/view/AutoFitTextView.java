/*
 * Shrinks the text size until the current text fits on one line within the view's width minus its
 * horizontal padding. The largest size allowed is the size the view had when it was constructed.
 * Measuring, a width change and a text change each call autoFitText. autoFitText measures the text
 * with a private Paint and, if the text is too wide, uses findFittingSize to binary-search a size
 * between 0 and the maximum, then clamps the result to minTextSize.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {


    /**
     * All three sizes are in pixels, because autoFitText applies the size with COMPLEX_UNIT_PX.
     */
    public float minTextSize = 8;//最小字体
    public float maxTextSize;//最大字体
    public float precision = 0.5f;//精度
    public Paint paint;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the text size set by the XML attributes, and it becomes the upper limit for
        // every later fit.
        maxTextSize = getTextSize();
        paint = new Paint();
    }

    /**
     * Recursive bisection: each step measures the text at the midpoint and keeps whichever half
     * can still hold the fitting size. It stops once the range is narrower than precision and
     * returns lo. For example, searching from 0 to 40 with precision 0.5 takes about seven
     * halvings, since 40 / 2^7 is about 0.31. With COMPLEX_UNIT_PX, applyDimension returns the
     * size unchanged.
     */
    public final float findFittingSize(Resources r, String text, float textAreaWidth, float lo, float hi) {
        float textSize = (lo + hi) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, r.getDisplayMetrics()));
        final float textWidth = paint.measureText(text);
        if ((hi - lo) < precision) {
            return lo;
        } else if (textWidth > textAreaWidth) {
            return findFittingSize(r, text, textAreaWidth, lo, textSize);
        } else if (textWidth < textAreaWidth) {
            return findFittingSize(r, text, textAreaWidth, textSize, hi);
        } else {
            return textSize;
        }
    }

    public final void autoFitText(int textAreaWidth, String text) {
        if (textAreaWidth > 0) {
            Context context = getContext();
            Resources r = Resources.getSystem();
            if (context != null) {
                r = context.getResources();
            }
            int availWidth = textAreaWidth - getPaddingLeft() - getPaddingRight();
            float size = maxTextSize;
            // The view's own paint is copied so measurements use the same typeface and flags,
            // while the view's paint itself is left untouched.
            paint.set(getPaint());
            paint.setTextSize(size);
            final float textWidth = paint.measureText(text);
            // The text is only ever shrunk. Text that fits is set back to maxTextSize, so the size
            // grows again when the text gets shorter.
            if (textWidth > availWidth) {
                size = findFittingSize(r, text, availWidth, 0, size);
                if (size < minTextSize) size = minTextSize;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Both setters take an int, so fractional sizes cannot be set through them.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textAreaWidth = MeasureSpec.getSize(widthMeasureSpec);
        String text = getText().toString();
        autoFitText(textAreaWidth, text);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends only on width, so a change in height alone does nothing.
        if(w!=oldw){
            String text = getText().toString();
            autoFitText(w, text);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String text2 = text.toString();
        // getWidth is 0 before the first layout, and autoFitText ignores a width of 0.
        int textAreaWidth = getWidth();
        autoFitText(textAreaWidth, text2);
    }
}

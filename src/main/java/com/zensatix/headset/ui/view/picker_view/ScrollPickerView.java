/*
 * Renders a vertical wheel of adapter texts around selectedPosition and turns vertical drags into
 * selection changes. onTouchEvent adds finger movement to scrollOffset. Whenever the offset passes
 * half a row, it steps selectedPosition through positionAt and takes one row out of the offset.
 * onDraw lays the rows out from selectedPosition and scrollOffset, and on release the offset snaps
 * back and the position is reported. The adapter, selectedPosition and scrollOffset are the state
 * shared by touch handling and drawing.
 */
package com.zensatix.headset.ui.view.picker_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.picker.PickerAdapter;
import app.util.RxUtils;

/**
 * Scrolling list picker: `rows` rows are visible, the middle one is the selection, drawn in the
 * centre colour and full size; the others use the outside colour and textRatio of the size.
 * Dragging moves the rows; on release the nearest row is selected and reported.
 * Attributes: RxUtils.scrollPickerAttrs (gravity, loop, rows, spacing, colours, format, ratio, size).
 */
public class ScrollPickerView extends View {
    public PickerAdapter adapter;
    public OnItemSelectedListener onItemSelectedListener;
    public int selectedPosition;
    public boolean loop;
    public int rows;
    public float spacing;
    public int centerColor;
    public int outsideColor;
    public String textFormat;
    public float textRatio;
    public float textSize;
    public float scrollOffset;
    public float lastY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index 1 to 8 of the styleable array; index 0 is not read here.
        TypedArray a = context.obtainStyledAttributes(attrs, RxUtils.scrollPickerAttrs);
        loop = a.getBoolean(1, false);
        // Clamped to at least 1, so rowHeight's division never divides by zero.
        rows = Math.max(a.getInt(2, 5), 1);
        spacing = a.getDimension(3, 0);
        centerColor = a.getColor(4, Color.BLACK);
        outsideColor = a.getColor(5, Color.GRAY);
        textFormat = a.getString(6);
        textRatio = a.getFloat(7, 0.8f);
        // The default size is 16sp converted to pixels for this display.
        textSize = a.getDimension(8, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        a.recycle();
        // Centre alignment makes the x passed to drawText, half the width, the middle of each
        // text.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(PickerAdapter adapter) {
        this.adapter = adapter;
        // The selection returns to the first item; scrollOffset is left unchanged.
        selectedPosition = 0;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        int count = count();
        // Clamped into the adapter's range: with 10 items, 12 becomes 9 and -3 becomes 0; an empty
        // adapter gives 0.
        selectedPosition = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final int count() {
        return adapter == null ? 0 : adapter.size();
    }

    public final float rowHeight() {
        // For example, height 250 with 5 rows gives 50; before layout, when the height is 0, it
        // falls back to 1.
        return Math.max(getHeight() / (float) rows, 1f);
    }

    /** Index of the row `offset` rows away from the selection, or -1 when past an end without loop. */
    public final int positionAt(int offset) {
        int count = count();
        int position = selectedPosition + offset;
        if (loop) {
            // The double modulo keeps negative positions in range: with 10 items, selection 0 and
            // offset -2, -2 % 10 is -2, plus 10 is 8, and 8 % 10 is 8.
            return ((position % count) + count) % count;
        }
        return position < 0 || position >= count ? -1 : position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count() == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // One extra row is drawn beyond each visible edge so rows sliding in during a drag already
        // show; with 5 rows, half is 3 and i runs from -3 to 3.
        int half = rows / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = positionAt(i);
            if (position < 0) {
                continue;
            }
            float y = centerY + i * row + scrollOffset;
            // A row counts as centre when it lies within half a row of the middle: with row 50 and
            // offset -30, i = 1 sits at +20 and is the centre, while i = 0 at -30 is not.
            boolean center = Math.abs(y - centerY) < row / 2;
            paint.setColor(center ? centerColor : outsideColor);
            paint.setTextSize(center ? textSize : textSize * textRatio);
            String text = adapter.getText(position);
            if (textFormat != null) {
                // The item text is the single argument to the format string.
                text = String.format(textFormat, text);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent (ascent is negative) centres the glyphs
            // vertically on y; half the spacing then moves them down.
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2 + spacing / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on DOWN is what makes this view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // A loop, because one fast move can cross several rows: with row 50 and offset
                // 130, it steps three times (to 80, 30, then -20). Dragging down shows earlier
                // items. Without loop it stops at the first item and the offset keeps growing.
                while (scrollOffset > row / 2 && (loop || selectedPosition > 0)) {
                    selectedPosition = positionAt(-1);
                    scrollOffset -= row;
                }
                while (scrollOffset < -row / 2 && (loop || selectedPosition < count() - 1)) {
                    selectedPosition = positionAt(1);
                    scrollOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On UP or CANCEL the selected row snaps into the middle, and the listener is
                // called even when the selection did not change.
                scrollOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, selectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}

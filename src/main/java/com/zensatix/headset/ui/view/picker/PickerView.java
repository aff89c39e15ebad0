package com.zensatix.headset.ui.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel picker: the adapter's labels are drawn one per row, the selected row in the
 * middle at full size and colour, its neighbours smaller and faded. Dragging scrolls the rows;
 * on release it snaps to the nearest row and reports that position.
 */
public class PickerView extends View {
    public Adapter adapter;
    public OnValueChangedListener onValueChangedListener;
    public DialogCallBack dialogCallBack;
    public DialogTouchCallBack dialogTouchCallBack;
    public int selectedItemPosition;
    public int itemHeight;
    public float textSize = 48;
    public int selectedColor = Color.BLACK;
    public int unselectedColor = Color.GRAY;
    /** Pixels the rows are dragged away from the selected position (positive = finger moved down). */
    public float scrollOffset;
    public float lastY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        selectedItemPosition = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        selectedItemPosition = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setOnSelectedItemChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    public void setDialogCallBack(DialogCallBack callBack) {
        dialogCallBack = callBack;
    }

    public void setDialogTouchCallBack(DialogTouchCallBack callBack) {
        dialogTouchCallBack = callBack;
    }

    public final int rowHeight() {
        return itemHeight > 0 ? itemHeight : Math.max(getHeight() / 3, 1);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The owner sizes the rows from the measured height, e.g. three rows per picker.
        if (dialogCallBack != null) {
            dialogCallBack.onHeightChanged(h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        int row = rowHeight();
        float centerY = getHeight() / 2f;
        int visible = getHeight() / row / 2 + 2;
        for (int i = -visible; i <= visible; i++) {
            int position = selectedItemPosition + i;
            if (position < 0 || position >= count) {
                continue;
            }
            float y = centerY + i * row + scrollOffset;
            float distance = Math.min(Math.abs(y - centerY) / row, 2f);
            // Rows shrink and fade with their distance from the middle.
            paint.setTextSize(textSize * (1f - 0.2f * distance));
            paint.setColor(distance < 0.5f ? selectedColor : unselectedColor);
            paint.setAlpha((int) (255 * (1f - 0.35f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(label(position), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    public final String label(int position) {
        Item item = adapter.getItem(position);
        return item != null ? item.getText() : adapter.getLabel(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (dialogTouchCallBack != null) {
                    dialogTouchCallBack.onTouch(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int row = rowHeight();
                // Whole rows dragged past move the selection; the ends stop the drag.
                while (scrollOffset > row / 2f && selectedItemPosition > 0) {
                    selectedItemPosition--;
                    scrollOffset -= row;
                }
                while (scrollOffset < -row / 2f && selectedItemPosition < adapter.getCount() - 1) {
                    selectedItemPosition++;
                    scrollOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dialogTouchCallBack != null) {
                    dialogTouchCallBack.onTouch(false);
                }
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(selectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Supplies the rows: a label per position, or an Item when the row has its own text. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract String getLabel(int position);

        public abstract Item getItem(int position);
    }

    public interface Item {
        String getText();
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    /** Told the picker's height once it is laid out, so the owner can size the rows. */
    public interface DialogCallBack {
        void onHeightChanged(int height);
    }

    /** Told when a drag on the picker starts (true) and ends (false). */
    public interface DialogTouchCallBack {
        void onTouch(boolean touching);
    }
}

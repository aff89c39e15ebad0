package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Colour wheel: a hue ring fading to white at the centre, drawn into wheelBitmap and shown by
 * wheelView (also called paletteView), with a round cursor over the picked point. Touches go
 * through ColorPickerTouchListener while touchEnabled is set; ColorPickerPickTask places the
 * cursor on the pixel nearest a given colour.
 */
public class ColorPickerView extends FrameLayout {
    public final ImageView wheelView;
    public final ImageView paletteView;
    public final View cursorView;
    public final View containerView;
    public Bitmap wheelBitmap;
    public Bitmap bitmap;
    public ImageView bgImageView;
    public int padding;
    public int paddingSize;
    public boolean touchEnabled;
    public boolean colorSelected;
    public int radius;
    public int outerRadius;
    public int centerX;
    public int centerY;
    public int touchX;
    public int touchY;
    public OnColorChangedListener colorChangedListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerView = this;
        wheelView = new ImageView(context);
        paletteView = wheelView;
        addView(wheelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int cursorSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(Math.max(cursorSize / 8, 2), Color.WHITE);
        cursorView = new View(context);
        cursorView.setBackground(ring);
        cursorView.setVisibility(View.INVISIBLE);
        addView(cursorView, new LayoutParams(cursorSize, cursorSize));
        setOnTouchListener(new ColorPickerTouchListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h) - 2 * paddingSize;
        if (size <= 0) {
            return;
        }
        // Each pixel is worked out here (hue from the angle, white towards the centre), so the wheel
        // holds its colours wherever it is drawn and the touch handler reads them back.
        int[] pixels = new int[size * size];
        float c = size / 2f;
        float[] hsv = {0f, 0f, 1f};
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x + 0.5f - c, dy = y + 0.5f - c;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                if (d > c) continue;
                hsv[0] = (float) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
                hsv[1] = d / c;
                pixels[y * size + x] = Color.HSVToColor(hsv);
            }
        }
        wheelBitmap = Bitmap.createBitmap(pixels, 0, size, size, size, Bitmap.Config.ARGB_8888);
        bitmap = wheelBitmap;
        wheelView.setImageBitmap(wheelBitmap);
        // Asked during this layout pass, the wheel's new size would be dropped with the pass: measure it on the next one.
        wheelView.post(wheelView::requestLayout);
        // Geometry is measured again on the next touch.
        radius = 0;
    }

    public void setTouchBle(boolean enabled) {
        touchEnabled = enabled;
        cursorView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    /** Centres the cursor on (x, y) in this view's coordinates. */
    public void moveCursor(int x, int y) {
        cursorView.setX(x - cursorView.getWidth() / 2f);
        cursorView.setY(y - cursorView.getHeight() / 2f);
        cursorView.setVisibility(View.VISIBLE);
    }

    public void updateSelector(int x, int y) {
        touchX = x;
        touchY = y;
        moveCursor(x, y);
    }

    /** Marker type of the owner's colour listener; the touch handler sends the picked colour. */
    public interface OnColorChangedListener {
    }
}

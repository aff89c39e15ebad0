// Stand-in for the crop view of the local "clipimage" crop module (com.example.clipimage, in no registry).
package com.example.clipimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Shows a bitmap under a centred crop frame of the target aspect ratio; the picture is dragged and pinch-zoomed under it. */
public class CropImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaler;
    private Bitmap bitmap;
    private float aspectRatio = 1f, lastX, lastY;
    private int maxWidth, maxHeight;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
        setImageBitmap(b);
        fit();
    }

    public void setTargetAspectRatio(float ratio) {
        aspectRatio = ratio > 0 ? ratio : 1f;
        fit();
    }

    public float getTargetAspectRatio() { return aspectRatio; }

    public void setMaxResultImageSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Places the frame (90% of the view) and scales the picture to cover it. */
    private void fit() {
        if (bitmap == null || getWidth() == 0) return;
        float fw = getWidth() * 0.9f, fh = fw / aspectRatio;
        if (fh > getHeight() * 0.9f) { fh = getHeight() * 0.9f; fw = fh * aspectRatio; }
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        float s = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
        setImageMatrix(matrix);
    }

    /** Keeps the picture at least as large as the frame and under all of it. */
    private void keepFrameCovered() {
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        float grow = Math.max(frame.width() / img.width(), frame.height() / img.height());
        if (grow > 1f) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            img.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(img);
        }
        float dx = img.left > frame.left ? frame.left - img.left : img.right < frame.right ? frame.right - img.right : 0;
        float dy = img.top > frame.top ? frame.top - img.top : img.bottom < frame.bottom ? frame.bottom - img.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        scaler.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !scaler.isInProgress() && e.getPointerCount() == 1) {
            matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
            keepFrameCovered();
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the bitmap under the frame, scaled down to the maximum result size if one is set; null without a bitmap. */
    public Bitmap cropImage() {
        if (bitmap == null || frame.isEmpty()) return null;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left)), top = Math.max(0, Math.round(src.top));
        int w = Math.min(bitmap.getWidth() - left, Math.round(src.width())), h = Math.min(bitmap.getHeight() - top, Math.round(src.height()));
        if (w <= 0 || h <= 0) return null;
        Bitmap out = Bitmap.createBitmap(bitmap, left, top, w, h);
        if (maxWidth > 0 && maxHeight > 0 && (w > maxWidth || h > maxHeight)) {
            float s = Math.min((float) maxWidth / w, (float) maxHeight / h);
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
        }
        return out;
    }
}

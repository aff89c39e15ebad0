/*
 * Spinner drawable of twelve spokes, each drawn more opaque than the one before, with rotation
 * driven by its own ValueAnimator. The animator runs linearly from 30 to 3600 over ten seconds and
 * repeats. Each update snaps the value to a 30-degree step, stores it in rotationAngle and
 * invalidates. draw rotates the canvas by that angle before drawing the spokes. start attaches
 * this drawable as the update listener and stop detaches it, so the angle advances only between
 * those calls.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import com.scwang.smart.drawable.PaintDrawable;
public final class LoadingSpinnerDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public final ValueAnimator animator;
    /**
     * Rebuilt only when the bounds change size, and reused otherwise.
     */
    public final Path spokesPath = new Path();

    public int lastWidth = 0, lastHeight = 0;
    public int rotationAngle = 0;

    public LoadingSpinnerDrawable() {
        // 3600 degrees over 10000 ms is ten turns, one per second; with snapping, the angle moves
        // one spoke at a time.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);  // linear interpolator
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int w = bounds.width(), h = bounds.height();
        // For example, w = 44 gives radius 2, so the spoke spans x = 32 to 44 along the vertical
        // centre.
        float spokeRadius = Math.max(1, w / 22f);
        if (lastWidth != w || lastHeight != h) {
            spokesPath.reset();
            // outer circle
            spokesPath.addCircle(w - spokeRadius, h / 2f, spokeRadius, Path.Direction.CW);
            // rectangle
            spokesPath.addRect(w - spokeRadius * 5, h / 2f - spokeRadius, w - spokeRadius, h / 2f + spokeRadius, Path.Direction.CW);
            // inner circle
            spokesPath.addCircle(w - spokeRadius * 5, h / 2f, spokeRadius, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }

        canvas.save();

        canvas.rotate(rotationAngle, w / 2f, h / 2f);

        // Each spoke is drawn a little more opaque than the one before it.
        for (int i = 0; i < 12; i++) {
            Paint paint = this.mPaint;
            paint.setAlpha((i + 5) * 17);
            // Rotation builds up inside the save/restore pair, so spoke i sits (i + 1) * 30
            // degrees past rotationAngle, and the twelve steps cover the full circle.
            canvas.rotate(30f, w / 2f, h / 2f);
            canvas.drawPath(spokesPath, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Snap the rotation to whole 30-degree steps, one per spoke.
        rotationAngle = ((((Integer) animation.getAnimatedValue()) / 30) * 30);
        // For example, an animated value of 95 becomes 90 before this redraw is requested.
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check keeps a second start call from registering this listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removing the update listener here lets a later start add it again without
            // duplicates.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}

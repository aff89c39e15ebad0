package ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import com.scwang.smart.drawable.PaintDrawable;

/**
 * Draws a downward arrow filling its bounds, with the tip at the bottom center.
 */
public final class ArrowDrawable extends PaintDrawable {

    public int cachedWidth = 0, cachedHeight = 0;
    public final Path path = new Path();

    @Override public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // padding for the arrowhead
        final int padding = 30 * width / 225; // scale by current size

        // The path is rebuilt only when the size changes; otherwise the previous path is drawn
        // again.
        if (cachedWidth != width || cachedHeight != height) {
            path.reset();

            // center the stem horizontally + from base to head
            // the constant is 1/sqrt(2), used for the 45 degree edges of the head
            final float sqrt2 = 0.70710678118f;
            final float stemHorizontalPos = width / 2f;
            final float stemVerticalBasePos = height - padding / sqrt2;
            // The stem is as wide as padding: at a width of 225 it spans x from 97.5 to 127.5.
            final float stemToHorizontalEdge = padding / 2f;
            final float stemHorizontalHeadPos = stemHorizontalPos - stemToHorizontalEdge;
            final float stemVerticalHeadPos = stemVerticalBasePos - stemToHorizontalEdge;
            // The path starts at the bottom tip, runs up the left head edge, around the stem to
            // the top and back, then down the right edge.
            path.moveTo(stemHorizontalPos, height);
            path.lineTo(0, height / 2f);
            path.lineTo(sqrt2 * padding, height / 2f - sqrt2 * padding);
            path.lineTo(stemHorizontalHeadPos, stemVerticalHeadPos);
            path.lineTo(stemHorizontalHeadPos, 0);
            path.lineTo(stemHorizontalPos + stemToHorizontalEdge, 0);
            path.lineTo(stemHorizontalPos + stemToHorizontalEdge, stemVerticalHeadPos);
            path.lineTo(width - sqrt2 * padding, height / 2f - sqrt2 * padding);
            path.lineTo(width, height / 2f);
            path.close();

            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, mPaint);
    }
}

/*
 * Produces a blurred, quarter-size copy of an image loaded through Glide. transform scales the
 * bitmap down, makes sure it is mutable, then runs blur twice over one pixel array, first along
 * rows and then along columns, which together give a two-dimensional box blur. The clamped radius
 * is the only per-instance state, so equals, hashCode and updateDiskCacheKey are all built from ID
 * plus radius, and Glide caches each radius apart.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Blurred background for a header image: the bitmap is scaled down by 4 and box-blurred (horizontal
 * then vertical pass) with the given radius in scaled pixels, capped at 25.
 */
public final class BgTransformation extends BitmapTransformation {
    public static final String ID = "transform.BgTransformation";
    public static final int SCALE = 4;
    public final int radius;

    public BgTransformation(int radius) {
        // Clamps to 1..25: 40 becomes 25, and 0 or a negative value becomes 1.
        this.radius = Math.max(1, Math.min(radius, 25));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division floored at 1: a 10x3 source gives 2x1, a 2x2 source gives 1x1.
        int w = Math.max(1, toTransform.getWidth() / SCALE), h = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        // createScaledBitmap may hand back the source itself or an immutable bitmap; in either
        // case a mutable ARGB_8888 copy is blurred, so the input bitmap is left untouched.
        Bitmap out = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, 1, w);
        // Column pass: lines are h long, pixels in a line are w apart, and columns start 1 apart.
        blur(pixels, h, w, w, 1);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along lines of length len, lines apart by lineStep, pixels apart by step. */
    public void blur(int[] p, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = p[base + i * step];
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends and n counts only real pixels: at i=0
                // with radius 3 it averages 4 pixels, not 7.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    int c = line[k];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                p[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BgTransformation && ((BgTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

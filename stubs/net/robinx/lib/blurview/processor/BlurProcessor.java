// Stand-in for net.robinx.lib.blurview.processor.BlurProcessor of the robinx BlurView library (not served by any registry).
package net.robinx.lib.blurview.processor;

import android.graphics.Bitmap;

/** Blurs a bitmap with the given radius, returning the blurred bitmap. */
public interface BlurProcessor {
    Bitmap process(Bitmap original, int radius);
}

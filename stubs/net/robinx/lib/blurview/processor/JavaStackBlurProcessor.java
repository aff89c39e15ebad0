// Stand-in for net.robinx.lib.blurview.processor.JavaStackBlurProcessor of the robinx BlurView library (not served by any registry).
package net.robinx.lib.blurview.processor;

import android.graphics.Bitmap;

/** Plain-Java blur: three box-blur passes per axis (close to a gaussian), done on a mutable copy. */
public final class JavaStackBlurProcessor implements BlurProcessor {
    public static final JavaStackBlurProcessor INSTANCE = new JavaStackBlurProcessor();

    private JavaStackBlurProcessor() {
    }

    @Override
    public Bitmap process(Bitmap original, int radius) {
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight(), r = Math.max(1, radius / 3);
        int[] px = new int[w * h], tmp = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            box(px, tmp, w, h, r, 1, w);
            box(tmp, px, h, w, r, w, 1);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each line of {@code len} pixels (step {@code step}) over a window of 2r+1; lines are {@code lineStep} apart. */
    private static void box(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}

/*
 * Builds one shared set of CAM16 viewing-condition values, once, in a static initializer. It uses
 * the white point, conversion matrix and background luminance taken from Logger. The derived
 * factors go into the DEFAULT instance, whose fields are final.
 */
package app.tasks;

import app.crash.util.Logger;

/** CAM16 viewing conditions derived from the white point and the background luminance. */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float[] whitePoint = Logger.WHITE_POINT;
        // Adapting luminance is the background luminance scaled by this constant and divided by
        // 100.
        float adaptingLuminance = (float) (Logger.backgroundY() * 63.66197723675813 / 100.0);
        float[][] matrix = Logger.XYZ_TO_CAM16_RGB;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // rW, gW and bW are the white point converted to CAM16 RGB by the matrix rows.
        float rW = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float gW = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float bW = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        float surroundOffset;
        float surroundBase;
        // With the fixed value 1.0 the first branch is always taken, so c is 0.10 plus 0.59, that
        // is 0.69.
        if (1.0F >= 0.9) {
            surroundOffset = 0.100000046F;
            surroundBase = 0.59F;
        } else {
            surroundOffset = 0.12999998F;
            surroundBase = 0.525F;
        }
        float surround = surroundOffset + surroundBase;
        // The degree of adaptation is 1 minus exp((-L - 42) / 92) divided by 3.6, clamped to the
        // range 0 to 1. For L = 50 it is 1 - 0.368 / 3.6 ≈ 0.898.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each channel is degree * 100 / channelWhite + 1 - degree; with degree 1 this reduces to
        // 100 / channelWhite.
        float[] rgbD = {100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree, 100.0F / bW * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is the ratio of background Y to white Y; z = 1.48 + sqrt(n), and nbb, also used for
        // ncb, is 0.725 / n^0.2.
        float n = Logger.backgroundY() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        rgbAFactors[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        float blueFactor = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);
        rgbAFactors[2] = blueFactor;
        float redFactor = rgbAFactors[0];
        float greenFactor = rgbAFactors[1];
        // aw is (2R + G + 0.05B) * nbb, where each term is 400x / (x + 27.13) of its adapted white
        // channel.
        DEFAULT = new ViewingConditions(n,
                (400.0F * blueFactor / (blueFactor + 27.13F) * 0.05F
                + (redFactor * 400.0F / (redFactor + 27.13F) * 2.0F + greenFactor * 400.0F / (greenFactor + 27.13F))) * nbb, nbb, nbb, surround, 1.0F,
                rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}

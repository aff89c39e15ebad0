/*
 * Decodes a local image file into a downscaled, EXIF-rotated bitmap and writes it into an imgs
 * folder under the app cache, and loads network or resource images into ImageView instances with
 * Glide. saveCompressedImage calls decodeSampledBitmap, which reads only the bounds first to
 * choose a power-of-two sample size, then draws the decoded pixels onto a bitmap sized to fit
 * within 1080 by 1920. The Glide helpers differ in placeholder, transform, animation and cache
 * options, and each sizes its request to the view's current width and height.
 */
package app.firmware;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.RxUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
/**
 * 图片加载器工具类
 * 图片压缩处理等
 *
 */
public final class ImageLoader {
    /**
     * Computed once at class load from AppApplication.instance, so that instance must exist before
     * this class is first used; the trailing separator lets names be appended directly.
     */
    public static final String cacheImageDir = AppApplication.instance.getCacheDir().getAbsolutePath()
            + File.separator + "imgs" + File.separator;

    /**
     * 压缩图片并输出到文件
     */
    public static File saveCompressedImage(File file, Bitmap.CompressFormat compressFormat, String name) throws IOException {
        // name may include subfolders; the parent of the final path is created if missing.
        String path = ImageLoader.cacheImageDir + name;
        File dir = new File(path).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(path);
            Bitmap bitmap = decodeSampledBitmap(file);
            // An image that cannot be decoded yields null after the output stream has already been
            // opened at path.
            if (bitmap == null) {
                return null;
            }
            // Quality 100 is passed; for PNG the quality value is ignored because the format is
            // lossless.
            bitmap.compress(compressFormat, 100, outStream);
        } finally {
            // The stream is flushed and closed whether decoding returns a bitmap, returns null or
            // throws.
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
        }
        return new File(path);
    }

    /**
     * 根据图片的大小获取缩小之后的bitmap
     */
    public static Bitmap decodeSampledBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight; no pixels are
        // allocated and the returned bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // Zero or negative bounds mean the file could not be read as an image.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        float imageRatio = (float) imageWidth / (float) imageHeight;
        int maximumWidth = 1080;
        int maximumHeight = 1920;
        float maxImageRadio = (float) maximumWidth / (float) maximumHeight;
        int scaleWidth;
        int scaleHeight;
        // An image larger than 1080 by 1920 on either side is fitted by aspect ratio: 3000 by 4000
        // has ratio 0.75, above 0.5625, so width becomes 1080 and height (1080/3000)*4000 = 1440.
        if ((imageHeight > maximumHeight) || (imageWidth > maximumWidth)) {
            // Narrower than 9:16, so height is capped at 1920 and width follows: 1000 by 4000
            // becomes 480 by 1920.
            if (imageRatio < maxImageRadio) {
                scaleHeight = maximumHeight;
                scaleWidth = (int) (((float) scaleHeight / (float) imageHeight) * imageWidth);
            } else if (imageRatio > maxImageRadio) {
                scaleWidth = maximumWidth;
                scaleHeight = (int) (((float) scaleWidth / (float) imageWidth) * imageHeight);
            } else {
                scaleWidth = maximumWidth;
                scaleHeight = maximumHeight;
            }
        } else {
            // Images already within both limits keep their size.
            scaleHeight = imageHeight;
            scaleWidth = imageWidth;
        }
        options.inSampleSize = 1;
        // The sample size starts at 2 and doubles while halving once more still stays at or above
        // the target; for 3000 by 4000 to 1080 by 1440, 2000/2 = 1000 is below 1440, so it stays 2
        // and decodes about 1500 by 2000.
        if (imageHeight > scaleHeight || imageWidth > scaleWidth) {
            int radio = 2;
            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;
            while ((halfHeight / radio) >= scaleHeight && (halfWidth / radio) >= scaleWidth) {
                radio *= 2;
            }
            options.inSampleSize = radio;
        }
        // The second pass decodes real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;

        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            // Running out of memory here or in createBitmap below returns null instead of
            // crashing.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        }

        // outWidth and outHeight now hold the sampled size, so these ratios map the decoded bitmap
        // onto the target; in the 3000 by 4000 case both are 1080/1500 = 1440/2000 = 0.72.
        float ratioX = scaleWidth / (float) options.outWidth;
        float ratioY = scaleHeight / (float) options.outHeight;
        float middleX = scaleWidth / 2.0f;
        float middleY = scaleHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, with the bitmap drawn centred on that same point, makes the
        // drawn image fill the target from its left and top edges.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(
                Paint.FILTER_BITMAP_FLAG));
        // The sampled bitmap is recycled once drawn; only scaledBitmap is kept.
        bitmap.recycle();

        try {
            // Orientation comes from the original file's EXIF; only the 90, 180 and 270 degree
            // values rotate, and any other value leaves the image as drawn.
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // A 90 or 270 degree turn swaps the returned dimensions, so 1080 by 1440 becomes 1440
            // by 1080.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException exception) {
            // If EXIF cannot be read, the unrotated scaled bitmap is returned.
            exception.printStackTrace();
        }

        int bitmapWidth = scaledBitmap.getWidth();
        int bitmapHeight = scaledBitmap.getHeight();
        return scaledBitmap;
    }

    /**
     * Centre-crops into the view and shows icon_placeholder while loading and on error.
     */
    public static void loadImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder);

        Context ctx = imageView.getContext();
        Glide.with(ctx).load(url).apply(options)
                .override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }

    /**
     * Loads the resource as an animated GIF through the application context, so the request
     * follows the application lifecycle rather than the activity's, and caches it on disk with
     * DiskCacheStrategy.ALL.
     */
    public static void loadResourceImage(Activity activity, int resourceId, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(activity.getApplicationContext()).asGif().load(resourceId)
                .apply(requestOptions).override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }

    /**
     * Shows icon_placeholder while loading and on error, with no centre crop and with animation
     * turned off.
     */
    public static void loadImageNoPlaceholder(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_placeholder)
                .override(imageView.getWidth(), imageView.getHeight())
                .error(R.mipmap.icon_placeholder)
                .dontAnimate();

        Context ctx = imageView.getContext();
        Glide.with(ctx).load(url).apply(options)
                .into(imageView);
    }

    /**
     * Uses the shape_f2f2f2_10 drawable as both placeholder and error image, with no crop and no
     * animation.
     */
    public static void loadShapeImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_f2f2f2_10)
                .dontAnimate()
                .error(R.drawable.shape_f2f2f2_10);

        Context ctx = imageView.getContext();
        Glide.with(ctx).load(url).apply(options)
                .override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }

    public static void loadRoundedImage(String url, ImageView imageView) {
        // Corner radius is 10 dp converted to pixels with RxUtils.dpToPx using the application
        // context.
        RoundedCorners roundedCorners = new RoundedCorners(RxUtils.dpToPx(AppApplication.instance, 10.0F));
        RequestOptions options = new RequestOptions()
                .transform(roundedCorners)
                .placeholder(R.mipmap.icon_placeholder)
                .dontAnimate()
                .error(R.mipmap.icon_placeholder);

        Context ctx = imageView.getContext();
        Glide.with(ctx).load(url).apply(options)
                .override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }
}

/*
 * Click listener that saves the crop: it crops the image shown in the activity, writes it as JPEG
 * to the activity's output URI and returns that URI with the target aspect ratio as an OK result.
 * A null crop or any exception goes to the activity's error handler, and the output stream is
 * closed in every case.
 */
package app.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.example.clipimage.activity.CropActivity;

import java.io.IOException;
import java.io.OutputStream;

public final class CropSaveListener implements View.OnClickListener {
    public final CropActivity activity;

    public CropSaveListener(CropActivity cropActivitiy) {
        this.activity = cropActivitiy;
    }

    @Override
    public final void onClick(View view) {
        int i = CropActivity.requestCode;
        CropActivity cropActivity = this.activity;
        cropActivity.getClass();
        OutputStream outputStream = null;
        try {
            Bitmap bitmap = cropActivity.cropImageView.cropImage();
            if (bitmap != null) {
                outputStream = cropActivity.getContentResolver().openOutputStream(cropActivity.outputUri);
                // Quality 85 on the 0 to 100 JPEG scale; the bitmap is recycled only after
                // compress has finished writing it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                bitmap.recycle();
                Uri uri = cropActivity.outputUri;
                float targetAspectRatio = cropActivity.cropImageView.getTargetAspectRatio();
                // -1 is Activity.RESULT_OK, so the caller receives the URI and ratio under these
                // two extra keys.
                cropActivity.setResult(-1, new Intent().putExtra("com.zensatix.headset.OutputUri", uri).putExtra("com.zensatix.headset.CropAspectRatio", targetAspectRatio));
                cropActivity.finish();
            } else {
                // On this path the activity is not finished, unlike the exception path below.
                cropActivity.handleCropError(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            cropActivity.handleCropError(e);
            cropActivity.finish();
        } finally {
            // The stream is opened only when a bitmap exists, so it can still be null here; close
            // errors are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Back-button handler for the image preview that marks the preview as confirmed and then closes
 * it.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.ImagePreviewActivity;

public final class ImagePreviewBackListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewBackListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImagePreviewActivity imagePreviewActivity = this.activity;
        // Set before finish() so that anything the activity does while finishing already sees the
        // flag as true.
        imagePreviewActivity.isConfirmed = true;
        imagePreviewActivity.finish();
    }
}

/*
 * Implements the preview adapter's callback interface but adds no methods, so it only carries the
 * activity reference.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.ImagePreviewActivity;

import feedback.ui.ImagePreviewAdapter;

public final class ImagePreviewCallback implements ImagePreviewAdapter.Callback {
    public final ImagePreviewActivity activity;

    public ImagePreviewCallback(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }
}

/*
 * Click handler that closes the image preview without setting isConfirmed, unlike
 * ImagePreviewBackListener, which sets it first.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.ImagePreviewActivity;

public final class ImagePreviewCloseListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewCloseListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}

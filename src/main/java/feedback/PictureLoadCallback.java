package feedback;

import android.graphics.Bitmap;

import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;

import app.binding.PictureBinding;
import app.image.ImageLoadListener;

/**
 * Keeps the loaded bitmap on the picture activity and hides the loading view.
 */
public final class PictureLoadCallback implements ImageLoadListener<Bitmap> {
    public final FeedbackDetailPictureActivity activity;

    public PictureLoadCallback(FeedbackDetailPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        int index = FeedbackDetailPictureActivity.DEFAULT_MODE;
        ((PictureBinding) this.activity.binding).loadingView.setVisibility(8);
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        FeedbackDetailPictureActivity activity = this.activity;
        // The bitmap is stored for later use by the activity rather than set on a view here.
        activity.blurBitmap = bitmap;
        ((PictureBinding) activity.binding).loadingView.setVisibility(8);
    }
}

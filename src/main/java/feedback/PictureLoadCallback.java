/*
 * Glide listener for the full-screen feedback picture. It hides the loading view when a bitmap
 * load ends either way, and on success it also stores the bitmap in the activity's blurBitmap
 * field.
 */
package feedback;

import android.graphics.Bitmap;

import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;

import app.binding.PictureBinding;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PictureLoadCallback implements RequestListener<Bitmap> {
    public final FeedbackDetailPictureActivity activity;

    public PictureLoadCallback(FeedbackDetailPictureActivity activity) {
        this.activity = activity;
    }

    // Both outcomes return false, so Glide still puts the bitmap or the error drawable into the view.
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        int index = FeedbackDetailPictureActivity.DEFAULT_MODE;
        ((PictureBinding) this.activity.binding).loadingView.setVisibility(8);
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        FeedbackDetailPictureActivity activity = this.activity;
        // Only a successful load sets blurBitmap; after a failure the field keeps whatever it held
        // before.
        activity.blurBitmap = bitmap;
        ((PictureBinding) activity.binding).loadingView.setVisibility(8);
        return false;
    }
}

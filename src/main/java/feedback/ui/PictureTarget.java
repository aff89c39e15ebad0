/*
 * A Glide target that receives a picture's bitmap and sizes its image view to fit it. The longer
 * side is scaled to the adapter's item size with the aspect ratio kept, then both sides are raised
 * to at least the small item size. The final size is applied to the view and recorded on the
 * picture bean.
 */
package feedback.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zensatix.headset.bean.FeedbackPicBean;
import com.zensatix.headset.ui.adapter.FeedbackDetailPicAdapter;

public final class PictureTarget extends CustomTarget<Bitmap> {

    public final FeedbackDetailPicAdapter adapter;
    public final AppCompatImageView imageView;
    public final FeedbackPicBean picBean;

    public PictureTarget(FeedbackDetailPicAdapter adapter, AppCompatImageView imageView, FeedbackPicBean picBean) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.picBean = picBean;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // When Glide clears the load, the placeholder replaces the old bitmap so a recycled view
        // does not keep showing it.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Example: a 400x800 bitmap with itemSize 300 gets height 300 and width 150. With
        // smallItemSize 200 the width is then raised to 200, which drops the exact ratio.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Fit the longer side to the maximum size, keeping the aspect ratio
        float maxSize = adapter.itemSize;
        if (height > width) {
            layoutParams.height = (int) maxSize;
            // maxSize is a float, so this division keeps fractions and the result is only
            // truncated at the cast.
            layoutParams.width = (int) (width * maxSize / height);
        } else {
            layoutParams.width = (int) maxSize;
            layoutParams.height = (int) (height * maxSize / width);
        }

        // Never go below the minimum size on either side
        float minSize = adapter.smallItemSize;
        if (layoutParams.width < minSize) {
            layoutParams.width = (int) minSize;
        }
        if (layoutParams.height < minSize) {
            layoutParams.height = (int) minSize;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
        // The bean keeps the size actually shown, including any raise to the minimum.
        picBean.setWidth(layoutParams.width);
        picBean.setHeight(layoutParams.height);
    }
}

/*
 * Shows each image of the list as its own pager page, built on demand as a PhotoView that Glide
 * fills from the file at the image's path. The view itself is the page key: instantiateItem
 * returns it, isViewFromObject compares by identity, and destroyItem removes that same view from
 * the pager. A tap changes the bars only when the registered callback is an ImagePreviewCallback,
 * whose activity's fields the listener edits directly.
 */
package feedback.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.activity.ImagePreviewActivity;

import java.io.File;
import java.util.List;

import app.ui.listener.ImagePreviewCallback;

/**
 * One zoomable page per image of the preview. A tap on a page shows or hides the preview's top
 * and bottom bars.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    public final Context context;
    public final List<Image> images;
    /**
     * Read when the tap happens, not when the page is built, so a callback set after pages exist
     * still takes effect.
     */
    public Callback callback;

    public ImagePreviewAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        Glide.with(context).load(new File(images.get(position).getPath())).into(photoView);
        photoView.setOnClickListener(v -> {
            // instanceof is false for null, so taps do nothing until a callback of this type is
            // set.
            if (callback instanceof ImagePreviewCallback) {
                ImagePreviewActivity activity = ((ImagePreviewCallback) callback).activity;
                // A tap flips barsShown.
                activity.barsShown = !activity.barsShown;
                // Example: barsShown false before the tap becomes true, so both bars get VISIBLE;
                // GONE when hidden frees their space.
                int visibility = activity.barsShown ? View.VISIBLE : View.GONE;
                activity.topBar.setVisibility(visibility);
                activity.bottomBar.setVisibility(visibility);
                activity.setStatusBarShown(activity.barsShown);
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This view is the key that isViewFromObject and destroyItem receive back.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Implemented by the preview screen to react to taps on a page. */
    public interface Callback {
    }
}

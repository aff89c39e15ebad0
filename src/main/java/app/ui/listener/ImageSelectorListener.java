/*
 * Links an ImageSelectorActivity to the adapter's item click interface; the class only keeps the
 * activity passed to its constructor.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import feedback.ui.ImageGridAdapter;

public final class ImageSelectorListener implements ImageGridAdapter.OnItemClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }
}

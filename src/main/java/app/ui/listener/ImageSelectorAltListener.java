/*
 * Links an ImageSelectorActivity to the adapter's ImageSelectorCallback interface; the class only
 * keeps the activity it was built with.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import feedback.ui.ImageGridAdapter;

public final class ImageSelectorAltListener implements ImageGridAdapter.ImageSelectorCallback {
    public final ImageSelectorActivity activity;

    public ImageSelectorAltListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }
}

/*
 * Opens the image preview on a new list holding every image in the selector's adapter, starting at
 * index 0.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.util4.ClickUtil;

import java.util.ArrayList;

public final class ImageListClickListener implements View.OnClickListener {

    public final ImageSelectorActivity activity;

    public ImageListClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When ClickUtil reports a fast click, the handler returns before building the list.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The adapter's images are copied into a fresh list, so the preview gets its own list
        // instance rather than the adapter's.
        ArrayList arrayList = new ArrayList();
        ImageSelectorActivity activity = this.activity;
        arrayList.addAll(activity.imageAdapter.images);
        ImageSelectorActivity.openPreview(activity, arrayList, 0);
    }
}

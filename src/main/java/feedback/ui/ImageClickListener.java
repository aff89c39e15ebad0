/*
 * Handles taps on an image cell in an ImageGridAdapter grid. In callback mode it opens a full
 * preview at the tapped image through the activity held by the selection callback; otherwise it
 * toggles the image's selection through ImageGridAdapter.selectImage.
 */
package feedback.ui;

import android.view.View;

import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.ui.listener.ImageSelectorAltListener;

import app.util4.ClickUtil;

public final class ImageClickListener implements View.OnClickListener {

  public final ImageGridAdapter adapter;
  public final ImageGridAdapter.ImageViewHolder holder;
  public final Image image;

  public ImageClickListener(
      Image image, ImageGridAdapter.ImageViewHolder holder, ImageGridAdapter adapter) {
    this.adapter = adapter;
    this.holder = holder;
    this.image = image;
  }

  @Override
  public void onClick(View v) {
    if (adapter.callbackMode) {
      if (adapter.selectionCallback != null) {
        // The adapter position counts the camera cell, so it is one higher than the image index.
        // Example: position 3 with a camera cell is image 2.
        int adapterPosition = holder.getAdapterPosition();
        if (adapter.hasCameraItem) {
          // Skip the camera entry at the top of the grid
          adapterPosition--;
        }
        ImageSelectorAltListener listener = (ImageSelectorAltListener) adapter.selectionCallback;
        // Rapid repeated taps are dropped, so only one preview opens.
        if (!ClickUtil.isFastClick()) {
          ImageSelectorActivity activity = listener.activity;
          // The preview is built from the activity's own adapter image list, so the index must
          // match that list.
          ImageSelectorActivity.openPreview(activity, activity.imageAdapter.images, adapterPosition);
        }
      }
    } else {
      ImageGridAdapter.selectImage(image, holder, adapter);
    }
  }
}

/*
 * Select-button handler for the preview. It reads the current pager item, validates that image's
 * file, then adds it to or removes it from the activity's selectedImages and refreshes the UI.
 */
package app.ui.listener;

import android.view.View;

import app.util.RxUtils;
import app.firmware.ToastUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.ui.activity.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

/** Checks the current image's file, size and type, then toggles its selection. */
public final class ImagePreviewSelectListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewSelectListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImagePreviewActivity imagePreviewActivity = this.activity;
        int currentItem = imagePreviewActivity.viewPager.getCurrentItem();
        ArrayList<Image> images = imagePreviewActivity.images;
        // A null list or a pager index past the end of the list makes the click do nothing.
        if (images != null && images.size() > currentItem) {
            Image image = imagePreviewActivity.images.get(currentItem);
            File file = new File(image.getPath());
            if (!file.exists()) {
                ToastUtils.showToastRes(R.string.img_not_exist);
                return;
            }
            long length = file.length();
            long maxSize = imagePreviewActivity.maxSizeBytes;
            // The file length in bytes is compared with maxSizeBytes, so a file exactly at the
            // limit is accepted.
            if (length > maxSize) {
                ToastUtils.showToastRes(R.string.photo_too_big_hint);
                return;
            }
            // The extension check applies only in multi-select mode; single-select accepts any
            // file that passes the size check.
            if (!imagePreviewActivity.isSingleSelect && !RxUtils.hasAllowedExtension(file.getName())) {
                ToastUtils.showToastRes(R.string.img_type_incorrect);
                return;
            }
            // An image that is already selected is always deselected, with no limit checks.
            if (imagePreviewActivity.selectedImages.contains(image)) {
                imagePreviewActivity.selectedImages.remove(image);
            } else if (imagePreviewActivity.isSingleSelect) {
                imagePreviewActivity.selectedImages.clear();
                imagePreviewActivity.selectedImages.add(image);
            } else if (imagePreviewActivity.maxSelectCount <= 0 || imagePreviewActivity.selectedImages.size() < imagePreviewActivity.maxSelectCount) {
                imagePreviewActivity.selectedImages.add(image);
            }
            imagePreviewActivity.updateSelectionUi(image);
        }
    }
}

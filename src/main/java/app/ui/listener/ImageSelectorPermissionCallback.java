/*
 * Once the permission is granted, loads images into the selector through
 * ImageModel.loadImageForSDCard, with an ImageFolderLoadCallback receiving the result. A denial is
 * ignored.
 */
package app.ui.listener;

import com.zensatix.headset.bean.ImageModel;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.firmware.PermissionUtils;

public final class ImageSelectorPermissionCallback implements PermissionUtils.PermissionActionListener {

    public final ImageSelectorActivity activity;

    public ImageSelectorPermissionCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        ImageSelectorActivity activity = this.activity;
        // The activity's requestConfig.isShowVideo flag is passed straight through to the loader.
        ImageModel.loadImageForSDCard(activity, new ImageFolderLoadCallback(activity), activity.requestConfig.isShowVideo);
    }

    @Override
    public final void onDenied() {
    }
}

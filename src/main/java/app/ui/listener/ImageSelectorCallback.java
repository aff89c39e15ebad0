/*
 * Opens the picker's camera once the permission check grants access; a denial does nothing.
 */
package app.ui.listener;

import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.firmware.PermissionUtils;

/**
 * ImageSelectorActivity 的权限回调: 获得权限后打开相机.
 */
public final class ImageSelectorCallback implements PermissionUtils.PermissionActionListener {

    private final ImageSelectorActivity activity;

    public ImageSelectorCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        int defaultFlag = ImageSelectorActivity.DEFAULT_FLAG;
        // openCamera runs only from onGranted, after the permission has been granted.
        activity.openCamera();
    }

    /**
     * A refusal shows no message and keeps the picker open.
     */
    @Override
    public void onDenied() {
    }
}

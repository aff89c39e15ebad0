/*
 * Once permission is granted, opens ImageSelectorActivity for one still image, with the camera and
 * preview on and video hidden. The config is passed under "key_config", and a denial does nothing.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;

import com.zensatix.headset.bean.RequestConfig;
import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.firmware.PermissionUtils;

/**
 * AccountManagerActivity 的权限回调: 获得权限后打开单选、可拍照的图片选择页.
 */
public final class AvatarCameraCallback implements PermissionUtils.PermissionActionListener {

    private final AccountManagerActivity activity;

    public AvatarCameraCallback(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        RequestConfig config = new RequestConfig();
        config.useCamera = true;
        config.isSingle = true;
        config.canPreview = true;
        config.maxSelectCount = 1;
        config.isShowVideo = false;
        config.fileType = 0;
        // The same code, 4000, is given to startActivityForResult below, so the result reaches the
        // activity under that code; the two values must stay equal.
        config.requestCode = 4000;
        if (config.onlyTakePhoto) {
            config.useCamera = true;
        }
        int DEFAULT_FLAG = ImageSelectorActivity.DEFAULT_FLAG;

        Activity activity = this.activity;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("key_config", config);
        activity.startActivityForResult(intent, 4000);
    }

    /**
     * A denial leaves the screen as it is and shows no message.
     */
    @Override
    public void onDenied() {
    }
}

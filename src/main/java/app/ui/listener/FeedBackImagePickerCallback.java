/*
 * Once permission is granted, opens the image selector for the feedback form. The selector allows
 * up to three pictures, with the camera and preview on and videos hidden. The result returns to
 * the feedback activity under request code 11; a denial does nothing.
 */
package app.ui.listener;

import android.content.Intent;

import app.firmware.PermissionUtils;
import com.zensatix.headset.bean.RequestConfig;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import java.util.ArrayList;

public final class FeedBackImagePickerCallback implements PermissionUtils.PermissionActionListener {

    public final FeedBackCommitActivity activity;

    public FeedBackImagePickerCallback(FeedBackCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        RequestConfig requestConfig = new RequestConfig();

        FeedBackCommitActivity act = activity;
        requestConfig.useCamera = true;
        requestConfig.isSingle = false;
        requestConfig.canPreview = true;
        requestConfig.maxSelectCount = 3;
        requestConfig.isShowVideo = false;
        // Passes the activity's current selection list to the picker config, so the picker
        // receives the paths already chosen.
        ArrayList paths = act.selectedPaths;
        requestConfig.selected = paths;
        requestConfig.fileType = 0;
        // The config and startActivityForResult both use code 11, and this is the code the
        // feedback activity sees with the result.
        requestConfig.requestCode = 11;
        boolean onlyCamera = requestConfig.onlyTakePhoto;
        if (onlyCamera) {
            requestConfig.useCamera = true;
        }

        int flags = ImageSelectorActivity.DEFAULT_FLAG;
        Intent intent = new Intent(act, ImageSelectorActivity.class);
        // The whole config travels as a single intent extra under the key key_config.
        intent.putExtra("key_config", requestConfig);
        act.startActivityForResult(intent, 11);
    }

    @Override
    public final void onDenied() {
    }
}

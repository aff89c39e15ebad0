package feedback;

import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import app.firmware.PermissionUtils;

/**
 * Once the permission is granted the image picker opens; a denial does nothing.
 */
public final class PermissionRationaleCallback implements PermissionUtils.PermissionActionListener {
    public final FeedbackDetailActivity activity;

    public PermissionRationaleCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        this.activity.openImagePicker();
    }

    @Override
    public final void onDenied() {
    }
}

package feedback;

import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;

import app.firmware.PermissionUtils;

/**
 * After the rationale, confirm goes straight to the image picker; cancel does nothing.
 */
public final class PermissionRationaleCallback implements PermissionUtils.PermissionActionListener {
    public final FeedbackDetailActivity activity;

    public PermissionRationaleCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        this.activity.openImagePicker();
    }

    @Override
    public final void onCancel() {
    }
}

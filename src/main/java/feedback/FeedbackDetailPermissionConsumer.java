/*
 * Starts picking a photo for a feedback reply. accept chooses the permission that the selected
 * photo source needs, opens the image picker at once if it is held, and otherwise requests it with
 * a rationale whose callback opens the picker on grant. As an item child listener, it opens a
 * tapped picture from the detail adapter full screen.
 */
package feedback;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackPicBean;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;
import com.zensatix.headset.ui.adapter.FeedbackDetailPicAdapter;

import app.firmware.PermissionUtils;

import io.reactivex.functions.Consumer;

public final class FeedbackDetailPermissionConsumer implements Consumer<Object>, BaseQuickAdapter.OnItemChildClickListener {
    public final FeedbackDetailActivity activity;

    public FeedbackDetailPermissionConsumer(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        FeedbackDetailActivity activity = this.activity;
        String str = activity.photoSource;
        // take_a_picture needs the camera. Any other source needs storage read access:
        // READ_MEDIA_IMAGES on API 33 and above, and READ_EXTERNAL_STORAGE below that.
        String permission = TextUtils.equals(str, "take_a_picture") ? "android.permission.CAMERA" : Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
            activity.openImagePicker();
            return;
        }
        String title = null;
        String message = null;
        if (TextUtils.equals(activity.photoSource, "take_a_picture")) {
            title = activity.getString(R.string.take_a_picture_tip);
            message = activity.getString(R.string.take_a_picture_permissions);
        } else {
            title = activity.getString(R.string.photo_album_tip);
            message = activity.getString(R.string.photo_album_permissions);
        }
        // Only the one permission chosen above is requested. The rationale texts follow the same
        // source check, so they always match it.
        PermissionUtils.requestPermissions(activity, title, message, new PermissionRationaleCallback(activity), permission);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int index = FeedbackDetailActivity.DEFAULT_MODE;
        FeedbackDetailActivity activity = this.activity;
        // The adapter must be a FeedbackDetailPicAdapter whose item at position is a
        // FeedbackPicBean; its pic string goes to the picture screen as img_url.
        String pic = ((FeedbackPicBean) ((FeedbackDetailPicAdapter) baseQuickAdapter).getData().get(position)).getPic();
        activity.startActivity(new Intent(activity.host, FeedbackDetailPictureActivity.class).putExtra("img_url", pic));
    }
}

/*
 * Handles taps on the camera cell of an ImageGridAdapter grid. While fewer images are selected
 * than the adapter's limit, it opens the camera, or first asks for camera permission, through the
 * activity held by the adapter's selection callback. At the limit it shows a toast instead.
 */
package feedback.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.ui.listener.ImageSelectorAltListener;

import app.firmware.ToastUtils;

import app.util4.ClickUtil;

public final class CameraClickListener implements View.OnClickListener {

  public final ImageGridAdapter adapter;

  public CameraClickListener(ImageGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    // With no callback set, the tap does nothing.
    if (adapter.selectionCallback != null) {
      if (adapter.selectedImages.size() < adapter.maxCount) {
        // The callback is assumed to be an ImageSelectorAltListener; any other type fails here
        // with ClassCastException.
        ImageSelectorAltListener listener = (ImageSelectorAltListener) adapter.selectionCallback;
        if (!ClickUtil.isFastClick()) {
          ImageSelectorActivity activity = listener.activity;
          // 0 is PackageManager.PERMISSION_GRANTED, so the camera opens directly only when
          // permission is already held.
          if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
            activity.openCamera();
          } else {
            activity.requestCameraPermission();
          }
        }
      } else {
        // The hint is formatted with the limit, so the user sees the maximum count.
        ToastUtils.showToastText(adapter.context.getString(R.string.max_number_photo_hint, adapter.maxCount));
      }
    }
  }
}

/*
 * Handles the confirm button of the permission explanation dialog. It dismisses that dialog, then
 * either requests the permissions from the system or, for image access on Android 14 and later,
 * goes straight to the follow-up dialog. On the system request path, every result goes to a new
 * PermissionRequestCallback, which decides between onGranted, onDenied and the follow-up dialog.
 * requestCode is passed on as the layout id of that follow-up dialog.
 */
package app.firmware;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.BaseDialogFragment;
import app.permissions.PermissionRequester;

import io.reactivex.Observable;
public final class PermissionConfirmClickListener implements View.OnClickListener {
  public final BaseDialogFragment dialog;

  public final String[] permissions;

  /**
   * PermissionDialogBinder fills this with a layout resource id, which showPermissionDialog then
   * uses as the dialog's layout.
   */
  public final int requestCode;

  public final FragmentActivity activity;

  public final String title;

  public final String message;

  public final PermissionUtils.PermissionActionListener callback;

  public final Boolean showAgain;

  public PermissionConfirmClickListener(BaseDialogFragment dialog, String[] permissions, int requestCode,
      FragmentActivity activity, String title, String message,
      PermissionUtils.PermissionActionListener callback, Boolean showAgain) {
    this.dialog = dialog;
    this.permissions = permissions;
    this.requestCode = requestCode;
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.callback = callback;
    this.showAgain = showAgain;
  }

  @Override
  public final void onClick(View view) {
    final var requestCode = this.requestCode;
    final var activity = this.activity;
    final var title = this.title;
    final var message = this.message;
    final var callback = this.callback;
    final var showAgain = this.showAgain;

    this.dialog.dismiss();

    // 处理图片权限
    if (permissions.length == 1 && TextUtils.equals(Manifest.permission.READ_MEDIA_IMAGES, permissions[0])) {
      // When READ_MEDIA_IMAGES is the only permission and the device runs API 34 or higher, no
      // system request is made and the follow-up dialog opens at once.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        PermissionUtils.showPermissionDialog(requestCode, activity, callback, showAgain, title, message, permissions);
      } else {
        // Unboxing here means showAgain must not be null on this path. requestPermissions passes
        // false.
        boolean showAgainValue = showAgain;
        // The single trigger value only starts the stream. Results arrive one per permission at
        // PermissionRequestCallback.
        PermissionRequester.request(new PermissionRequester(activity), Observable.just(PermissionRequester.TRIGGER), permissions)
            .subscribe(new PermissionRequestCallback(requestCode, activity, callback, title, message, showAgainValue, permissions));
      }
    } else {
      boolean showAgainValue = showAgain;
      PermissionRequester.request(new PermissionRequester(activity), Observable.just(PermissionRequester.TRIGGER), permissions)
          .subscribe(new PermissionRequestCallback(requestCode, activity, callback, title, message, showAgainValue, permissions));
    }
  }
}

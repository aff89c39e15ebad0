/*
 * Reports one permission result to an optional listener. On a denial it first shows a toast: the
 * denied hint when shouldShowRationale is true, otherwise the forbid hint.
 */
package app.firmware;

import com.zensatix.headset.R;

import app.permissions.PermissionResult;

import io.reactivex.functions.Consumer;
public final class PermissionResultCallback implements Consumer<Object> {
  public final PermissionUtils.PermissionActionListener callback;

  public PermissionResultCallback(PermissionUtils.PermissionActionListener callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object perm) {
    var result = (PermissionResult) perm;
    var callback = this.callback;
    if (result.granted) {
      if (callback != null) {
        callback.onGranted();
      }
    } else {
      if (result.shouldShowRationale) {
        ToastUtils.showToastRes(R.string.permission_denied_hint);
      } else if (!result.shouldShowRationale) {
        ToastUtils.showToastRes(R.string.permission_forbid_hint);
      }
      if (callback != null) {
        callback.onDenied();
      }
    }
  }
}

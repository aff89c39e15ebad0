/*
 * Maps a single permission result to the listener: granted calls onGranted, anything else calls
 * onDenied, and a null listener turns the result into a no-op. The cast means the stream must emit
 * PermissionResult objects.
 */
package app.firmware;

import app.permissions.PermissionResult;

import io.reactivex.functions.Consumer;
public final class PermissionCheckCallback implements Consumer<Object> {
  public final PermissionUtils.PermissionActionListener callback;

  public PermissionCheckCallback(PermissionUtils.PermissionActionListener callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object result) {
    var permission = (PermissionResult) result;
    var callback = this.callback;
    if (permission.granted) {
      if (callback != null) {
        callback.onGranted();
      }
    } else {
      if (callback != null) {
        callback.onDenied();
      }
    }
  }
}

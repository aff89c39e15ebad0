/*
 * Collects one result per requested permission from the system request and reports once for the
 * whole batch, treating the result named after the array's last permission as the end. granted
 * stays true only while no result has been denied. firstAttempt turns false once a denial arrives
 * without a rationale. requested ensures the follow-up dialog is shown at most once.
 */
package app.firmware;

import androidx.fragment.app.FragmentActivity;

import app.permissions.PermissionResult;

import io.reactivex.functions.Consumer;
public final class PermissionRequestCallback implements Consumer<Object> {

  public final PermissionUtils.PermissionActionListener callback;

  public final FragmentActivity activity;

  public final String[] permissions;

  public final String title;

  public final String message;

  public final int requestCode;

  public final boolean showAgain;

  public boolean granted;

  public boolean requested;

  public boolean firstAttempt;

  public PermissionRequestCallback(int requestCode, FragmentActivity activity, PermissionUtils.PermissionActionListener callback, String title, String message, boolean showAgain, String[] permissions) {
    this.permissions = permissions;
    this.callback = callback;
    this.requestCode = requestCode;
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.showAgain = showAgain;
    granted = true;
    requested = false;
    firstAttempt = true;
  }

  @Override
  public final void accept(Object perm) {
    var result = (PermissionResult) perm;
    if (result.granted) {
      if (this.permissions[this.permissions.length - 1].equals(result.name)) {
        if (granted) {
          this.callback.onGranted();
        }
        // Example with [A, B]: A is denied without a rationale, which sets granted and
        // firstAttempt to false. B is then granted, so onGranted is skipped and the follow-up
        // dialog opens. Because requested is now true, onDenied is also skipped.
        if (!this.requested && !firstAttempt) {
          this.requested = true;
          PermissionUtils.showPermissionDialog(this.requestCode, this.activity, this.callback, this.showAgain, this.title, this.message, this.permissions);
        }
        if (!granted && !this.requested) {
          this.callback.onDenied();
        }
      }
    } else {
      granted = false;
      if (!result.shouldShowRationale) {
        firstAttempt = false;
        if (!this.requested && this.permissions[this.permissions.length - 1].equals(result.name)) {
          this.requested = true;
          PermissionUtils.showPermissionDialog(this.requestCode, this.activity, this.callback, this.showAgain, this.title, this.message, this.permissions);
        }
      }
      // If the last denial still allows a rationale, requested stays false, so the batch ends in
      // onDenied without a dialog.
      if (this.permissions[this.permissions.length - 1].equals(result.name)) {
        if (!this.requested) {
          this.callback.onDenied();
        }
      }
    }
  }
}

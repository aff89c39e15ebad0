/*
 * Entry point for the app's permission flow. requestPermissions opens an explanation dialog bound
 * by PermissionDialogBinder. Its confirm button leads to the system request and
 * PermissionRequestCallback, which may call showPermissionDialog for a second dialog bound by
 * PermissionInfoBinder. Separately, registerLauncher keeps a single RequestMultiplePermissions
 * launcher in a static field, replaced on each call, whose results go to
 * FeedbackRecordDialogHandler.
 */
package app.firmware;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.ui.PickerDialog;
import feedback.FeedbackRecordDialogHandler;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
  public static ActivityResultLauncher permissionLauncher;

  public static final ArrayList<String> pendingPermissions;

  static {
    AppApplication.instance.getString(R.string.permission_denied_hint);
    AppApplication.instance.getString(R.string.permission_forbid_hint);
    pendingPermissions = new ArrayList<>();
  }

  public static void registerLauncher(FragmentActivity activity, PermissionResultListener listener) {
    // AndroidX requires registerForActivityResult to be called before the activity reaches
    // STARTED, so this call belongs in setup. The static field keeps the launcher of the last
    // activity that registered.
    permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new FeedbackRecordDialogHandler(2, activity, listener));
  }

  /**
   * Null entries are skipped and an empty array returns true. The list collects denied names only
   * so it can be tested for emptiness.
   */
  public static boolean hasAllPermissions(BaseActivity activity, String[] requiredPermissions) {
    List<String> deniedPermissions = new ArrayList<>();

    for (String permission : requiredPermissions) {
      if (permission == null) continue;

      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        deniedPermissions.add(permission);
      }
    }

    return deniedPermissions.isEmpty();
  }

  public static void requestPermissions(FragmentActivity activity, String title, String message, PermissionActionListener callback, String... permissions) {
    requestPermissionDialog(activity, title, message, callback, false, permissions);
  }

  /**
   * showAgain is boxed here but unboxed later on the confirm path, so passing null makes that
   * click throw. This dialog's layout is fixed, while showPermissionDialog takes its layout from
   * requestCode.
   */
  public static void requestPermissionDialog(FragmentActivity activity, String title, String message, PermissionActionListener callback, Boolean showAgain, String... permissions) {

    PickerDialog dialog = new PickerDialog();
    dialog.layoutId = R.layout.dialog_request_permission_classic_style;
    dialog.callback = new PermissionDialogBinder(activity, callback, showAgain, title, message, permissions);
    dialog.sideMargin = 53;
    dialog.gravity = android.view.Gravity.CENTER;
    dialog.cancelable = false;

    dialog.show(activity.getSupportFragmentManager());
  }

  public static void showPermissionDialog(int requestCode, FragmentActivity activity, PermissionActionListener callback, Boolean showAgain, String title, String message, String... permissions) {
    final var dialog = new PickerDialog();
    // requestCode is used directly as the layout resource, so callers must pass a layout id such
    // as the one PermissionDialogBinder supplies.
    dialog.layoutId = requestCode;
    dialog.callback = new PermissionInfoBinder(title, message, permissions, showAgain, callback);
    dialog.sideMargin = 53;
    dialog.gravity = android.view.Gravity.CENTER;
    dialog.cancelable = false;

    dialog.show(activity.getSupportFragmentManager());
  }

  public interface PermissionResultListener {

    void onGranted();

    void onDenied();
  }

  public interface PermissionActionListener {

    void onGranted();

    void onDenied();
  }
}

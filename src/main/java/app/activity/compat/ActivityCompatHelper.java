/*
 * Groups static wrappers that forward activity transition, shared-element and runtime-permission
 * calls to the platform, split into nested holders by the API level each call needs. Callers pick
 * the holder that matches the device. Only the bubble check tests the SDK version itself. The
 * reflective rationale check falls back to the activity's own method when the lookup or the call
 * fails.
 */
package app.activity.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

import androidx.core.content.ContextCompat;

/**
 * Extends ContextCompat, so ContextCompat's static helpers can also be reached through this class
 * name.
 */
public final class ActivityCompatHelper extends ContextCompat {
    public static final int apiLevel = 0;

    public static final class Api21Impl {
        public static void finishAfterTransition(Activity activity) {
            activity.finishAfterTransition();
        }

        public static void postponeEnterTransition(Activity activity) {
            activity.postponeEnterTransition();
        }

        public static void setEnterSharedElementCallback(Activity activity, SharedElementCallback sharedElementCallback) {
            activity.setEnterSharedElementCallback(sharedElementCallback);
        }

        public static void setExitSharedElementCallback(Activity activity, SharedElementCallback sharedElementCallback) {
            activity.setExitSharedElementCallback(sharedElementCallback);
        }

        public static void startPostponedEnterTransition(Activity activity) {
            activity.startPostponedEnterTransition();
        }
    }

    public static final class Api23Impl {
        /**
         * The listener is typed Object so callers need not name the platform listener type; a
         * value of any other type throws ClassCastException at the cast.
         */
        public static void onSharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }

        public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }

        public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static final class Api30Impl {
        public static boolean isLaunchedFromBubble(Activity activity) {
            // Returns false on devices below API S without calling the activity method, which the
            // platform only provides from that level on.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.isLaunchedFromBubble();
        }

        @SuppressLint("BanUncheckedReflection")
        public static boolean shouldShowRequestPermissionRationaleReflective(Activity activity, String permission) {
            try {
                // Looks up shouldShowRequestPermissionRationale(String) on PackageManager at run
                // time and calls it on the application's package manager, then unboxes the Boolean
                // result.
                return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(activity.getApplication().getPackageManager(), new Object[]{permission})).booleanValue();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // If the method is absent or inaccessible, or throws when called, the answer comes
                // from the activity instead.
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
    }

    public static final class PermissionRationaleApi {
        public static boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
            // Forwards straight to the activity with no version check, so callers must only use it
            // where the platform method exists.
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public interface PermissionRequestCallback {
        void validateRequestPermissionsRequestCode(int requestCode);
    }
}

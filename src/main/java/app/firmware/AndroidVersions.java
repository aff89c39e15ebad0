/*
 * Reports whether the device runs Android 10 (API level Q) or later by comparing
 * Build.VERSION.SDK_INT.
 */
package app.firmware;

import android.os.Build;

/**
 * 公共工具方法
 *
 */
public final class AndroidVersions {
    /**
     * 是否安卓10.0以上
     *
     * @return true是安卓10.0以上
     */
    public static boolean isAndroid10OrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

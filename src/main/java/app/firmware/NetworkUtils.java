/*
 * Checks connectivity through ConnectivityManager in two ways: Wi-Fi or mobile, with a toast when
 * neither is usable, or any network reported as connected.
 */
package app.firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensatix.headset.AppApplication;

public final class NetworkUtils {
    public static boolean isNetworkAvailable() {
        Context context = AppApplication.instance;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Type 1 is TYPE_WIFI; a missing active network counts as no Wi-Fi.
            isWifi = activeNetwork != null && activeNetwork.getType() == 1;
        }

        boolean isMobile = isWifi;
        if (!isWifi) {
            context = AppApplication.instance;
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without Wi-Fi, network type 0 (TYPE_MOBILE) decides, by availability rather than by
            // connection.
            NetworkInfo mobileNetwork = cm.getNetworkInfo(0);
            isMobile = mobileNetwork != null ? mobileNetwork.isAvailable() : false;
        }

        // The toast appears on every call that finds no usable network.
        if (!isMobile) {
            ToastUtils.showToastText("网络不给力哦！");
        }

        return isMobile;
    }

    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        if (networks != null) {
            for (int i = 0; i < networks.length; ++i) {
                // Returns on the first CONNECTED entry; a null array, or no entry connected, gives
                // false.
                if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}

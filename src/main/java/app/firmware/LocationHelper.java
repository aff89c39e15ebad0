/*
 * Wraps the system LocationManager in one shared helper that reports the last known location and
 * whether GPS is enabled. getInstance builds it on the first call; later calls return the same
 * instance and ignore their argument. getLastLocation returns null unless a location permission is
 * granted and the GPS or network provider is enabled.
 */
package app.firmware;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public final class LocationHelper {
    public static LocationHelper instance; // 单例实例

    public final LocationManager locationManager;
    /**
     * Set on each getLastLocation call to the best enabled provider for the criteria; null before
     * the first call.
     */
    public String provider;
    public final Context context;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext(); // 传递 application context，避免内存泄露
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE); // 获取定位管理器
    }

    // 提供一个公开方法来获取单例实例
    public static LocationHelper getInstance(Context context) {
        if (instance == null) { // 如果实例为空，则新建实例并赋值
            instance = new LocationHelper(context);
        }
        return instance; // 返回单例实例
    }

    public Location getLastLocation() {
        // Either fine or coarse permission is enough; without both, control falls through to
        // return null.
        if ((this.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (this.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // 没有定位权限时返回 null
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            // 获取最符合条件的已启用位置提供者
            provider = locationManager.getBestProvider(criteria, true);

            // 获取当前可用的位置提供者
            List<String> list = locationManager.getProviders(true);

            if (list.contains(LocationManager.GPS_PROVIDER)) {
                // Both branches look up provider, the best enabled provider chosen above; the GPS
                // and network checks only decide whether a lookup happens.
                return locationManager.getLastKnownLocation(provider);
            } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                return locationManager.getLastKnownLocation(provider);
            }
        }
        // Reached without permission, or when neither GPS nor network is among the enabled
        // providers.
        return null;
    }

    /**
     * True only when the GPS provider is currently enabled, not merely present on the device.
     */
    public boolean isGpsEnabled() {
        List<String> providers = locationManager.getProviders(true);
        return providers.contains(LocationManager.GPS_PROVIDER);
    }
}

package utils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;

import app.firmware.SpUtils;

/** Firmware version checks for the BLE speakers. */
public final class FirmwareUtils {

    /** True when the latest PL20 firmware from the server is newer than the one the device reported. */
    public static boolean hasNewVersion() {
        VersionResponse latest = DeviceUpgradeActivity.pl20VersionInfo;
        if (latest == null || latest.getVersion() == null) return false;
        String current = (String) SpUtils.get(AppApplication.instance, "sound_version", "");
        return compare(latest.getVersion(), current) > 0;
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); non-digits are ignored. */
    public static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? number(left[i]) : 0;
            long r = i < right.length ? number(right[i]) : 0;
            if (l != r) return Long.compare(l, r);
        }
        return 0;
    }

    public static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }
}

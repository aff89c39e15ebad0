package app.crash.util;

import java.text.SimpleDateFormat;

import android.util.Log;
public final class TimeFormatLock {
    public static final Object LOCK = new Object();

    static {
        // creates a formatter once when the class is loaded
        try {
            // The formatter is discarded; only a failure to build it is logged.
            new SimpleDateFormat("MM-dd HH:mm:ss");
        } catch (Throwable e) {
            Log.w("CrashReport", e.getCause());
        }
    }
}

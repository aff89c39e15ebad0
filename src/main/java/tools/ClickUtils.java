package tools;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Per-view debounce: a click on a view within MIN_INTERVAL ms of the last accepted click on the
 * same view id is a fast click and should be dropped. Clicks on other views are not affected.
 */
public final class ClickUtils {
    public static final long MIN_INTERVAL = 500;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(viewId);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }
}

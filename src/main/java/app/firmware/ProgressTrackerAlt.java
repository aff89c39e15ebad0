/*
 * Progress listener for the second download; it reports to the updater's secondCallback instead of
 * callback.
 */
package app.firmware;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public final class ProgressTrackerAlt implements OSSProgressCallback{
    public final FirmwareUpdater owner;
    public long lastBytes;
    public long speedKb;
    public long lastTime;

    public ProgressTrackerAlt(FirmwareUpdater updater){
        owner = updater;
        lastBytes = 0;
        lastTime = System.currentTimeMillis();
        speedKb = 0;
    }

    @Override
    public final void onProgress(Object o, long progress, long total) {
        GetObjectRequest getObjectRequest = (GetObjectRequest) o;
        float percent = progress * 100.f / total;

        long now = System.currentTimeMillis();
        long elapsed = now - lastTime;
        // Samples at most every 200 ms and scales by elapsed time, so 100 KiB received over 250 ms
        // gives 102400*1000/250/1024 = 400 KiB/s.
        if (elapsed > 200) {
            // 测速
            speedKb = (progress - lastBytes) * 1000 / elapsed / 1024;

            lastTime = now;
            lastBytes = progress;
        }

        // Percent and the last speed are sent on every call; with no secondCallback set the update
        // is dropped.
        FirmwareUpdater.UpdateCallback c = owner.secondCallback;
        if (c != null) {
            c.onProgress(speedKb, percent);
        }
    }
}

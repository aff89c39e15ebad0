/*
 * OSS progress listener that reports percent done and a rough speed to the updater's current
 * callback.
 */
package app.firmware;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public final class ProgressTracker implements OSSProgressCallback{
    public final FirmwareUpdater owner;
    public long lastBytes;
    public long speedKb;
    public long lastTime;

    public ProgressTracker(FirmwareUpdater updater){
        owner = updater;
        lastBytes = 0;
        lastTime = System.currentTimeMillis();
        speedKb = 0;
    }

    @Override
    public final void onProgress(Object o, long progress, long total) {
        GetObjectRequest getObjectRequest = (GetObjectRequest) o;
        float percent = progress * 100.f / total;

        // Speed is recomputed only after more than a second has passed, as bytes since the last
        // sample divided by 1024, not divided by elapsed time; 300 KiB received over 1.4 s reports
        // 300.
        if (System.currentTimeMillis() - lastTime > 1000) {
            // 测速
            speedKb = (progress - lastBytes) / 1024;

            lastTime = System.currentTimeMillis();
            lastBytes = progress;
        }

        // Between samples the previous speed is reported again; nothing is sent while no callback
        // is set.
        FirmwareUpdater.UpdateCallback c = owner.callback;
        if (c != null) {
            c.onProgress(speedKb, percent);
        }
    }
}

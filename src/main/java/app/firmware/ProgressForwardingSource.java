/*
 * Wraps the body source of a ProgressRequestBody and updates running totals on every read: bytes
 * read, percent done, and a speed in KiB per second that refreshes at most once a second. The
 * previous percent and speed are kept beside the current values so a change can be detected after
 * each read.
 */
package app.firmware;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class ProgressForwardingSource extends ForwardingSource {

    public long totalRead = 0;

    public final long totalLength;

    public final ProgressRequestBody owner;

    public long lastTimeMs;

    public long lastBytes;

    public float lastPercent;

    public float currentPercent;

    public long lastSpeed;

    public long speed;

    public ProgressForwardingSource(ProgressRequestBody owner, Source source) {
        super(source);
        this.owner = owner;
        this.totalLength = owner.delegate.contentLength(); // 获取文件总大小
        this.lastTimeMs = 0;
        this.lastBytes = 0;
        this.lastPercent = -1f;
        this.currentPercent = 0f;
        this.lastSpeed = 0;
        this.speed = 0;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);

        // End of stream returns -1, which adds nothing. A body of unknown length (contentLength
        // -1) gives a negative percent.
        totalRead = totalRead + (bytesRead != -1 ? bytesRead : 0);
        lastPercent = currentPercent;
        currentPercent = totalRead * 100.0F / totalLength;

        long curTime = System.currentTimeMillis();
        if (curTime - lastTimeMs >= 1000) {
            lastSpeed = speed;
            // Example: 524288 new bytes over 2 seconds give 524288 / 1024 / 2 = 256. Integer
            // division truncates both the KiB count and the seconds.
            speed = (totalRead - lastBytes) / 1024 / ((System.currentTimeMillis() - lastTimeMs) / 1000);
            lastTimeMs = System.currentTimeMillis();
            lastBytes = totalRead;
        }
        if (lastSpeed != speed || currentPercent - lastPercent > 0.001f) {
            owner.getClass();
        }
        return bytesRead;
    }
}

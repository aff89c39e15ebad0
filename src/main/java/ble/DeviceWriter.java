package ble;

import android.util.Log;

import java.util.Arrays;

import task.TaskExecutor;

/** Writes the next chunk of the connection's write queue to the BLE device. */
public final class DeviceWriter extends TaskExecutor {
    public final BleConnection connection;

    public DeviceWriter(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void execute() {
        WriteQueue queue = connection.writeQueue;
        if (queue == null || queue.currentChunk == null || queue.remaining <= 0) return;
        int size = Math.min(queue.remaining, Math.max(1, connection.packetSize));
        byte[] chunk = Arrays.copyOfRange(queue.currentChunk, queue.offset, queue.offset + size);
        try {
            connection.device.sendBytes(chunk);
            // Only a sent chunk moves the queue on, so a failed one is written again next time.
            queue.offset += size;
            queue.remaining -= size;
        } catch (Exception e) {
            Log.w("DeviceWriter", "write failed", e);
        }
    }
}

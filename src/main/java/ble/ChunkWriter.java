/*
 * Runs BleDevice.writeNextChunk when WriteQueue.startNext begins an item, sending its first chunk.
 */
package ble;

import task.TaskExecutor;

public final class ChunkWriter extends TaskExecutor {
    public final BleDevice owner;

    public ChunkWriter(BleDevice owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.writeNextChunk();
    }
}

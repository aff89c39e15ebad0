/*
 * Buffers incoming bytes for a blocking reader. append fills writeBuffer, and once it is full adds
 * that array to chunks and signals dataAvailable under lock. BleDevice.readBytes consumes chunks
 * from the head of the list, tracking its position with readOffset and currentLength.
 */
package ble;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ReceiveBuffer {
    public byte[] currentChunk;
    public int currentLength;
    public final Condition dataAvailable;
    public final ReentrantLock lock;
    public int readOffset;
    public final ArrayList<byte[]> chunks;
    public byte[] writeBuffer;
    public int writeOffset;

    public ReceiveBuffer() {
        this.lock = new ReentrantLock();
        this.dataAvailable = this.lock.newCondition();
        this.chunks = new ArrayList<>();
        this.currentChunk = null;
        this.currentLength = 0;
        this.readOffset = 0;
        this.writeBuffer = null;
        this.writeOffset = 0;
        this.chunks.clear();
    }

    public final void append(byte[] data) {

        // Data is dropped when no writeBuffer is set or it is already full. Data longer than the
        // space left is cut to fit.
        if (writeBuffer == null || writeOffset >= writeBuffer.length) {
            return;
        }

        int dataLen = Math.min(data.length, writeBuffer.length - writeOffset);
        System.arraycopy(data, 0, writeBuffer, writeOffset, dataLen);
        writeOffset += dataLen;

        if (writeOffset >= writeBuffer.length) {
            ReentrantLock bufferLock = lock;
            bufferLock.lock();
            chunks.add(writeBuffer);
            dataAvailable.signal();
            bufferLock.unlock();
        }
    }
}

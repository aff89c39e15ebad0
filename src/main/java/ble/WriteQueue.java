/*
 * Sends outgoing byte arrays one at a time. enqueue adds to pending, and when the queue was empty
 * startNext loads the head into currentChunk and calls the listener, which writes the first chunk.
 * BleDevice's write callback sends later chunks and advances to the next item.
 */
package ble;

import android.util.Log;

import task.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WriteQueue {
    public final ReentrantLock lock = new ReentrantLock();
    public final ArrayList<byte[]> pending = new ArrayList<>();
    public byte[] currentChunk = null;
    public int remaining = 0;
    public int offset = 0;
    public final TaskExecutor listener;
    public int chunkSize = 20;
    public boolean mtuPending = false;
    public int mtu = 20;

    public WriteQueue(TaskExecutor listener) {
        this.pending.clear();
        this.listener = listener;
    }

    public final boolean enqueue(byte[] data) {
        ReentrantLock queueLock = lock;
        queueLock.lock();
        int qSize = pending.size();
        // With two items already waiting, the whole queue is cleared, including the item being
        // sent, and the new data is refused. So at most two items are ever pending.
        if (qSize >= 2) {
            Log.i("BluzDeviceBle", "mItemList.size = " + qSize);
            pending.clear();
            queueLock.unlock();
            return false;
        } else {
            pending.add(data);
            if (qSize == 0) {
                startNext();
            }

            queueLock.unlock();
            return true;
        }
    }

    public final void startNext() {
        currentChunk = pending.get(0);
        remaining = currentChunk.length;
        offset = 0;
        // A staged MTU takes effect only here, when an item starts.
        if (mtuPending) {
            this.chunkSize = mtu;
            mtuPending = false;
        }

        TaskExecutor listener = this.listener;
        if (listener != null) {
            listener.execute();
        }
    }

}

package app.executor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted work one task at a time, in order, on its own background thread.
 */
public final class SerialExecutor {
    public final HandlerThread thread;
    public final Handler handler;

    public SerialExecutor(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}

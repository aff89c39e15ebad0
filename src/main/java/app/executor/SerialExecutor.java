package app.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work one task at a time, in order, on the main thread: the thread mode 0 listeners it
 * serves are screens, which may touch their views only there.
 */
public final class SerialExecutor {
    public final Handler handler;

    public SerialExecutor(String name) {
        handler = new Handler(Looper.getMainLooper());
    }
}

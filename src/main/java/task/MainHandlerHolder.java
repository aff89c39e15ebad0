package task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Lazily created main-thread handler of MainThreadExecutor, guarded by lock. */
public final class MainHandlerHolder {
    public final Object lock = new Object();
    public volatile Handler handler;

    /** An async handler where the platform offers one, so posts are not held back by sync barriers. */
    public static Handler create(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }
}

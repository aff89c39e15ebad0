/*
 * A lazily created singleton that posts Runnables to the main thread through a handler bound to
 * the main Looper. Both the instance and the handler use double-checked locking: a check without
 * the lock, then a re-check under it, so each is created once even when threads race. execute() is
 * empty.
 */
package task;

import android.os.Looper;

public final class MainThreadExecutor extends TaskExecutor {

    public final MainHandlerHolder mainHandlerHolder = new MainHandlerHolder();

    /**
     * The first read skips the lock once instance is set. The check inside the synchronized block
     * stops two racing callers from each creating an instance.
     */
    public static MainThreadExecutor getInstance() {
        if (null != instance) {
            return instance;
        }

        synchronized (MainThreadExecutor.class) {
            if (null == instance) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable r) {
        MainHandlerHolder holder = mainHandlerHolder;
        // the main-thread handler is created lazily, once
        if (null == holder.handler) {
            synchronized (holder.lock) {
                if (null == holder.handler) {
                    holder.handler = MainHandlerHolder.create(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(r);
    }

    @Override
    public void execute() {

    }


    /**
     * volatile makes the lock-free read in getInstance see a fully constructed instance.
     */
    public static volatile MainThreadExecutor instance;
}

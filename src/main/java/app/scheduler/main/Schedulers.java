/*
 * Provides one process-wide scheduler that runs tasks on the main looper thread. The instance is
 * built in a nested holder class and read once during static initialization; any failure there is
 * rethrown through ExceptionHelper.
 */
package app.scheduler.main;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.internal.util.ExceptionHelper;

public final class Schedulers {

    public static final HandlerScheduler mainScheduler;

    static {
        HandlerScheduler scheduler;
        try {
            HandlerScheduler instance = MainSchedulerHolder.scheduler;
            if (instance == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            scheduler = instance;
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        mainScheduler = scheduler;
    }

    public static Scheduler getMainScheduler() {
        HandlerScheduler scheduler = mainScheduler;
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    public static final class MainSchedulerHolder {
        /**
         * The handler is bound to the main looper, so tasks run on the UI thread whatever thread
         * schedules them.
         */
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}

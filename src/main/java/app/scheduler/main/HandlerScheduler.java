/*
 * Adapts an Android Handler to RxJava's Scheduler, so tasks run on that handler's thread. Direct
 * tasks and worker tasks are both wrapped in ScheduledRunnable, which routes thrown errors to
 * RxJavaPlugins and cancels by removing itself from the handler. A worker also tags its messages
 * with itself, so disposing the worker removes all of its pending tasks at once.
 */
package app.scheduler.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    public final boolean async;
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // async is always false here, so workers never mark their messages asynchronous.
        this.async = false;
    }

    @Override
    public final Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public final Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // Posted without a worker token, so such a task is cancelled only through the returned
        // disposable, never by a worker's dispose.
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
        this.handler.postDelayed(scheduledRunnable, unit.toMillis(delay));
        return scheduledRunnable;
    }

    public static final class HandlerWorker extends Worker {
        public final boolean async;
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public final Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (unit != null) {
                // A worker that is already disposed returns an empty disposable without posting
                // anything.
                boolean wasDisposed = this.disposed;
                EmptyDisposable empty = EmptyDisposable.INSTANCE;
                if (wasDisposed) {
                    return empty;
                }
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
                Message message = Message.obtain(this.handler, scheduledRunnable);
                // Tag the message with this worker so dispose() can remove all of its messages
                message.obj = this;
                if (this.async) {
                    message.setAsynchronous(true);
                }
                this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                // dispose can run on another thread between the first check and
                // sendMessageDelayed. Re-checking here removes the task just posted, so no task
                // outlives a disposed worker.
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return empty;
            } else {
                throw new NullPointerException("unit == null");
            }
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // Removes every pending message whose obj is this worker, which covers every task this
            // worker posted.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public volatile boolean disposed;
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            // Only cancels a run still waiting in the queue; a run already executing finishes.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable throwable) {
                // Errors from the task go to the global RxJava error handler instead of
                // propagating into the handler's looper.
                RxJavaPlugins.onError(throwable);
            }
        }
    }
}

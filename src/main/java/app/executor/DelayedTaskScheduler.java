/*
 * Holds a two-thread scheduled executor and a concurrent map from each runnable to its
 * ScheduledTask wrapper. When a wrapper runs and is still active, it removes its runnable's entry
 * from the map. It then hands the runnable to the GaiaClientService task manager rather than
 * running it on the scheduler thread.
 */
package app.executor;

import gaia.client.GaiaClientService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedTaskScheduler {
    public final ScheduledExecutorService executor;
    public final ConcurrentHashMap<Runnable, ScheduledTask> tasks;

    public DelayedTaskScheduler() {
        executor = Executors.newScheduledThreadPool(2);
        tasks = new ConcurrentHashMap<>();
    }

    public final class ScheduledTask implements Runnable {
        public final Runnable task;
        /**
         * When false, run does nothing at all: no map removal and no hand-off.
         */
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final WeakReference<ConcurrentHashMap<Runnable, ScheduledTask>> tasksRef;

        public ScheduledTask(Runnable task) {
            this.tasksRef = new WeakReference<>(DelayedTaskScheduler.this.tasks);
            this.task = task;
        }

        @Override
        public final void run() {
            if (active.get()) {
                ConcurrentHashMap<Runnable, ScheduledTask> taskMap = tasksRef.get();
                if (taskMap != null) {
                    // The map is keyed by the wrapped runnable, so the entry is dropped before
                    // execution; if the weakly held map has been collected, only the hand-off
                    // happens.
                    taskMap.remove(task);
                }
                GaiaClientService.getTaskManager().execute(task);
            }
        }
    }
}

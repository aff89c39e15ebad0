package app.executor;

/**
 * The GAIA client's task manager: background work goes to the pool, delayed work through the
 * scheduler (cancellable until it fires), and ordered work to the serial executor.
 */
public final class TaskManager {
    public final ThreadPools executors = new ThreadPools();

    public void execute(Runnable task) {
        executors.executor.execute(task);
    }

    /** Runs the task on the pool after the delay, unless it is cancelled first. */
    public void schedule(Runnable task, long delayMillis) {
        DelayedTaskScheduler scheduler = executors.scheduledTasks;
        DelayedTaskScheduler.ScheduledTask scheduled = scheduler.new ScheduledTask(task);
        scheduler.tasks.put(task, scheduled);
        scheduler.executor.schedule(scheduled, delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public void cancelScheduled(Runnable task) {
        DelayedTaskScheduler.ScheduledTask scheduled = executors.scheduledTasks.tasks.remove(task);
        if (scheduled != null) {
            scheduled.active.set(false);
        }
    }
}

// Stand-in for the Qualcomm GAIA client core's TaskManager (runs and times tasks for the plugins); no registry serves that module.
package executor;

import app.executor.DelayedTaskScheduler;
import app.executor.ThreadPools;

import java.util.concurrent.TimeUnit;

public final class TaskManager {
    public final int priority;
    public final ThreadPools executors = new ThreadPools();

    public TaskManager(int priority) {
        this.priority = priority;
    }

    public void execute(Runnable task) {
        executors.executor.execute(task);
    }

    /** Runs task once after delayMillis, unless cancel(task) comes first. */
    public void schedule(Runnable task, long delayMillis) {
        DelayedTaskScheduler scheduler = executors.scheduledTasks;
        DelayedTaskScheduler.ScheduledTask scheduled = scheduler.new ScheduledTask(task);
        scheduler.tasks.put(task, scheduled);
        scheduler.executor.schedule(scheduled, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void cancel(Runnable task) {
        DelayedTaskScheduler.ScheduledTask scheduled = executors.scheduledTasks.tasks.remove(task);
        if (scheduled != null) {
            scheduled.active.set(false);
        }
    }
}

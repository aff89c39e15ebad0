/*
 * Builds the three executors the client shares: a pool of background-priority threads, a named
 * serial executor and a delayed task scheduler.
 */
package app.executor;


import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public final ThreadPoolExecutor executor;
    public final DelayedTaskScheduler scheduledTasks;
    public final SerialExecutor serialExecutor;

    public ThreadPools() {
        LinkedBlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>();
        this.serialExecutor = new SerialExecutor("GaiaSerialExecutor");
        // Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor stays at the two core
        // threads and never starts the third or fourth, since extra threads are added only when
        // the queue refuses a task.
        this.executor = new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS, poolWorkQueue, new PriorityThreadFactory());
        this.scheduledTasks = new DelayedTaskScheduler();
    }
}

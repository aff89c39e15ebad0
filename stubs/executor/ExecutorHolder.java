// Stand-in for the Qualcomm GAIA client core's executor holder (main-thread queue plus background pool); no registry serves that module.
package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import queue.ResponseQueue;

public final class ExecutorHolder {
    /** Its handler runs work on the main thread. */
    public final ResponseQueue mainQueue = new ResponseQueue(null);
    public final ThreadPoolExecutor backgroundExecutor =
            new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public final ThreadPoolExecutor executor = backgroundExecutor;
}

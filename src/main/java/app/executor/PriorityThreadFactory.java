package app.executor;


import java.util.concurrent.ThreadFactory;

import android.os.Process;
public final class PriorityThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {

        // The runnable is wrapped so it runs at background priority; the thread is not started
        // here.
        Runnable task = () -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        };

        return new Thread(task);
    }
}

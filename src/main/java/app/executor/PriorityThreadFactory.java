package app.executor;

import androidx.appcompat.widget.h1_2;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {

        // The runnable is wrapped before the thread is created, and the thread is not started
        // here.
        h1_2 task = new h1_2(8, r);

        return new Thread(task);
    }
}

/*
 * Applies one action to each element it is given, picked by type. For type 0 the element is a
 * RegistryListener, which is wrapped with the payload callback into a ListenerTask and run off the
 * calling thread. Any other type calls onUpdate on the element as a GaiaDebugListener.
 */
package app.dispatch;

import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import connection.ConnectionEventManager;

import listener.GaiaDebugListener;

import queue.ResponseQueue;

import task.ListenerTask;

import executor.ExecutorHolder;

public final class TaskConsumer implements Consumer {

    public final Object payload;
    public final Object target;
    public final int type;

    public TaskConsumer(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object element) {
        switch (type) {
            case 0:
                Consumer callback = (Consumer) payload;
                RegistryListener listener = (RegistryListener) element;
                ListenerTask task = new ListenerTask(3, callback, listener);
                // With ordinal 1 the task is handed to the background ThreadPoolExecutor of the
                // connection manager's executors, and accept returns at once without waiting for
                // it.
                int ordinal = 1;
                if (ordinal == 0) {
                    ((Handler) ((ResponseQueue) ((ExecutorHolder) ConnectionEventManager.getInstance().executors).mainQueue).handler).post(task);
                    return;
                } else if (ordinal == 1) {
                    ((ThreadPoolExecutor) ((ExecutorHolder) ConnectionEventManager.getInstance().executors).backgroundExecutor).execute(task);
                    return;
                } else {
                    return;
                }
            // Any type other than 0 casts the element to GaiaDebugListener, so an element of
            // another class fails with ClassCastException.
            default:
                ((GaiaDebugListener) element).onUpdate();
                return;
        }
    }
}

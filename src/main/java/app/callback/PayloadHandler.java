/*
 * Abstract base holding a fixed PayloadListener; subclasses handle each received byte array with a
 * TaskManager.
 */
package app.callback;

import executor.TaskManager;

public abstract class PayloadHandler {

    public final PayloadListener listener;

    public PayloadHandler(PayloadListener listener) {
        this.listener = listener;
    }

    public abstract void handleData(TaskManager taskManager, byte[] dataInBytes);
}

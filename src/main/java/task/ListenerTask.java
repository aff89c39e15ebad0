package task;

import java.util.function.Consumer;

/**
 * Delivers a callback to one registered listener on the thread it is run on; {@code kind} picks
 * the delivery.
 */
public final class ListenerTask implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object listener;

    public ListenerTask(int kind, Object callback, Object listener) {
        this.kind = kind;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
            default:
                ((Consumer) this.callback).accept(this.listener);
        }
    }
}

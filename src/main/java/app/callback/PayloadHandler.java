package app.callback;

import androidx.appcompat.app.b0_2;

public abstract class PayloadHandler {

    /**
     * Set once by the constructor; nothing here rejects a null listener.
     */
    public final PayloadListener listener;

    public PayloadHandler(PayloadListener listener) {
        this.listener = listener;
    }

    public abstract void handleData(b0_2 socketIOModel, byte[] dataInBytes);
}

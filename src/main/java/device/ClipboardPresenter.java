package device;

import android.os.Handler;
import android.os.HandlerThread;

import device.connection.ConnectionState;
import listener.ConnectionListener;
import ota.OtaClient;
import ota.OtaError;

/**
 * Hands a downloaded firmware image to the upgrade client on its own worker thread, and stops a
 * running upgrade when the link drops. The last one created is kept in instance.
 */
public final class ClipboardPresenter {
    public static ClipboardPresenter instance;

    public final OtaClient client;
    public final Handler handler;
    public final ConnectionListener listener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED && client.running) {
                client.fail(OtaError.LINK_LOST, "device disconnected during the upgrade");
            }
        }
    };

    public ClipboardPresenter(OtaClient client) {
        this.client = client;
        HandlerThread thread = new HandlerThread("ClipboardPresenter");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        DeviceManager.getInstance().addListener(listener);
        instance = this;
    }
}

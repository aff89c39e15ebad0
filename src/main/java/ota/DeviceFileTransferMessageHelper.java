package ota;

import device.DeviceManager;
import device.connection.ConnectionState;
import listener.ConnectionListener;

/**
 * Watches the link for an earbud firmware transfer: when the device disconnects mid-transfer the
 * client is failed with LINK_LOST. The last one created is kept in instance.
 */
public final class DeviceFileTransferMessageHelper {
    public static DeviceFileTransferMessageHelper instance;

    public final OtaClient client;
    public final ConnectionListener listener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            if (state == ConnectionState.DISCONNECTED && client.running) {
                client.fail(OtaError.LINK_LOST, "device disconnected during the transfer");
            }
        }
    };

    public DeviceFileTransferMessageHelper(OtaClient client) {
        this.client = client;
        DeviceManager.getInstance().addListener(listener);
        instance = this;
    }
}

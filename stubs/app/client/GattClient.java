// Stand-in for the Qualcomm GAIA client core's GATT client holder (the link and its receive channel).
package app.client;

import app.bluetooth.gatt.BleGattClient;
import app.gatt.GattChannel;

public final class GattClient {
    public final BleGattClient link;
    public final GattChannel channel;

    public GattClient(BleGattClient link, GattChannel channel) {
        this.link = link;
        this.channel = channel;
    }

    public void disconnect() {
        link.disconnect();
    }
}

/*
 * Minimal transport contract: send a payload, report whether connected, release resources.
 */
package app.bluetooth.gatt;

import app.protocol.core.SendCallback;

public interface BleTransport {

    void close();

    boolean send(byte[] payload, boolean acknowledged, SendCallback callback);

    boolean isConnected();

}

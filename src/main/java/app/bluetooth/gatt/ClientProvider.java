/*
 * Read access to a client's link configuration and its most recent connection error.
 */
package app.bluetooth.gatt;

import app.transport.BleConfig;
import app.transport.ConnectionError;

public interface ClientProvider {

    BleConfig getConfig();

    ConnectionError getLastError();
}

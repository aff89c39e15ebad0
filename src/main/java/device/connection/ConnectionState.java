/*
 * Lists the four stages a device connection moves through.
 */
package device.connection;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}

package app.transport;

/**
 * Enum class used as state of the connection to a device.
 *
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    /**
     * Reordering these constants changes their ordinal() and compareTo results.
     */
    DISCONNECTING
}

package app.bluetooth.gatt;

import app.transport.ConnectionError;
import app.transport.ConnectionState;

/**
 * Interface that notifies of changes in the connection state
 */
public interface ClientStateListener {

    /**
     * Notify of the new connection state
     *
     * @param newState the new connection state
     */
    void onStateChanged(ConnectionState newState);

    /**
     * Notify of the error.
     *
     * @param error occurred error
     */
    void onError(ConnectionError error);
}

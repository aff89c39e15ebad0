// Stand-in for the Qualcomm GAIA client core's connection publisher, as the app's BLE layer copies it (listeners kept by the registry base).
package events;

import app.dispatch.ListenerRegistry;
import listener.ConnectionListener;

public final class ConnectionEventDispatcher extends ListenerRegistry<ConnectionListener> {

    @Override
    public String toString() {
        return "ConnectionEventDispatcher{listeners=" + listeners.size() + '}';
    }
}

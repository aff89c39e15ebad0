/*
 * Static accessors forward to the DeviceManager singleton, and isConnected asks
 * GaiaClientService's transport router. The instance methods keep no state, so any instance
 * behaves the same.
 */
package connection;

import db.Device;
import device.DeviceManager;
import gaia.client.GaiaClientService;
import listener.ConnectionListener;

/** Connection front end of the GAIA service: link state, the device manager, listener removal. */
public final class ConnectionManager {

    public static DeviceManager getDeviceManager() {
        return DeviceManager.getInstance();
    }

    /**
     * Returns the current Device, not a flag.
     */
    public static Device getConnectionState() {
        return DeviceManager.getCurrentDevice();
    }

    public boolean isConnected() {
        return GaiaClientService.getTransportRouter().isConnected();
    }

    public void removeListener(ConnectionListener listener) {
        DeviceManager.getInstance().removeListener(listener);
    }

    public void unregisterListener(ConnectionListener listener) {
        removeListener(listener);
    }
}

package app.bluetooth.gatt;

import app.client.GattClient;
import gaia.dispatch.ConnectionRegistry;

import manager.ConnectionManager;
/**
 * Holds the event bus for client events.
 */
public final class BusModule {

    /**
     * Reference to the bluetooth client.
     */
    public GattClient client = null;

    public final ConnectionRegistry eventBus = new ConnectionRegistry();

    /**
     * The bus is registered as soon as the module is constructed.
     */
    public BusModule(ConnectionManager manager) {
        manager.register(eventBus);
    }
}

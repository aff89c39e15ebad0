/*
 * Holds a context and a new connection registry, and registers that registry with the given
 * connection manager on construction. The client field starts null and is not set here.
 */
package app.bluetooth.gatt;

import android.content.Context;

import gaia.dispatch.ConnectionRegistry;

import manager.ConnectionManager;
public final class BleModule {

    public BleGattClient client = null;

    public Context context = null;

    public final ConnectionRegistry eventBus = new ConnectionRegistry();

    public BleModule(Context context, ConnectionManager serviceManager) {
        serviceManager.register(eventBus);
        this.context = context;
    }
}

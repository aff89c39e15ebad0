/*
 * Each callback builds a new event carrying this listener's link config and dispatches it at once
 * on the module's registry, so consumers there learn which link changed.
 */
package app.bluetooth.gatt;

import app.event.EventConsumer;
import app.event.EventSource;
import app.transport.BleConfig;
import app.transport.ConnectionError;
import app.transport.ConnectionState;

import gaia.dispatch.UpgradeConsumer;

/**
 * Forwards connection state changes and errors to the event bus.
 */
public final class BusStateListener implements ClientStateListener {
    public final BusModule module;

    public final BleConfig config;

    public BusStateListener(BusModule module, BleConfig config) {
        this.module = module;
        this.config = config;
    }

    @Override
    public void onStateChanged(ConnectionState newState) {
        final EventSource bus = this.module.eventBus;
        // State events are built with 0 and error events with 1, along with the same config.
        final UpgradeConsumer event = new UpgradeConsumer(0, config, newState);
        bus.dispatch(event);
    }

    @Override
    public void onError(ConnectionError error) {
        final EventSource bus = this.module.eventBus;
        final EventConsumer event = new EventConsumer(1, config, error);
        bus.dispatch(event);
    }
}

/*
 * Reports a client's state changes and errors as events on a BleModule's registry, each built with
 * this listener's link config and dispatched immediately. BleGattClient takes this type as its
 * state listener.
 */
package app.bluetooth.gatt;

import app.event.EventConsumer;
import app.event.EventSource;
import app.transport.BleConfig;
import app.transport.ConnectionError;
import app.transport.ConnectionState;

import gaia.dispatch.UpgradeConsumer;

public final class EventBusStateListener implements ClientStateListener {
    public final BleModule module;
    public final BleConfig config;

    public EventBusStateListener(BleModule module ,BleConfig config) {
        this.module = module;
        this.config = config;
    }

    @Override
    public void onStateChanged(ConnectionState newState) {
        EventSource bus = this.module.eventBus;
        // State events use 0 and error events use 1.
        UpgradeConsumer event = new UpgradeConsumer(0, this.config, newState);
        bus.dispatch(event);
    }

    @Override
    public void onError(ConnectionError error) {
        EventSource bus = this.module.eventBus;
        EventConsumer event = new EventConsumer(1, this.config, error);
        bus.dispatch(event);
    }
}

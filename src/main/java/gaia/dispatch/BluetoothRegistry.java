/*
 * Event source for GaiaBluetoothListener listeners; createDispatcher reports
 * FeatureType.BLUETOOTH, and no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaBluetoothListener;

public final class BluetoothRegistry extends EventSource<GaiaBluetoothListener> {

    public BluetoothRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.BLUETOOTH;
    }
}

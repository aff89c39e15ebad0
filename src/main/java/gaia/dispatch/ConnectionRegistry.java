/*
 * Event source for ConnectionListener listeners; createDispatcher reports FeatureType.CONNECTION,
 * and no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.ConnectionListener;

public final class ConnectionRegistry extends EventSource<ConnectionListener> {

    public ConnectionRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.CONNECTION;
    }
}

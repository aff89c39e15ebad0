/*
 * Event source for GaiaDebugListener listeners; createDispatcher reports FeatureType.DEBUG, and no
 * dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaDebugListener;

public final class DebugRegistry extends EventSource<GaiaDebugListener> {

    public DebugRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.DEBUG;
    }
}

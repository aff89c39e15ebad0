/*
 * Event source for GaiaHandoverListener listeners; createDispatcher reports FeatureType.HANDOVER,
 * and no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaHandoverListener;

public final class HandoverRegistry extends EventSource<GaiaHandoverListener> {

    public HandoverRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.HANDOVER;
    }
}

/*
 * Event source for GaiaEarbudListener listeners; createDispatcher reports FeatureType.EARBUD, and
 * no helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaEarbudListener;

public final class EarbudRegistry extends EventSource<GaiaEarbudListener> {

    public EarbudRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.EARBUD;
    }
}

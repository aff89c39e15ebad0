/*
 * Event source for GaiaStateListener listeners; createDispatcher reports FeatureType.FEATURES, and
 * no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaStateListener;

public final class FeaturesRegistry extends EventSource<GaiaStateListener> {

    public FeaturesRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.FEATURES;
    }
}

/*
 * Event source for GaiaUpgradeListener listeners; createDispatcher reports FeatureType.UPGRADE,
 * and no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaUpgradeListener;

public final class UpgradeRegistry extends EventSource<GaiaUpgradeListener> {

    public UpgradeRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.UPGRADE;
    }
}

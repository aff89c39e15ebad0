/*
 * Event source for GaiaVoiceListener listeners; createDispatcher reports FeatureType.VOICE_UI, and
 * no dispatch helpers are added.
 */
package gaia.dispatch;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaVoiceListener;

public final class VoiceUiRegistry extends EventSource<GaiaVoiceListener> {

    public VoiceUiRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.VOICE_UI;
    }
}

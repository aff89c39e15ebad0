// Stand-in for the Qualcomm GAIA client core's features subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

import value.StateValue;

public interface GaiaStateListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.FEATURES;
    }

    void onUpdated();

    void onChanged();

    void onError(StateValue state);
}

// Stand-in for the Qualcomm GAIA client core's ANC subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

public interface GaiaEventListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.ANC;
    }

    void onEvent();

    void onUpdated();

    void onError();
}

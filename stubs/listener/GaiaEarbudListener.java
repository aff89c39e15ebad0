// Stand-in for the Qualcomm GAIA client core's earbud subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

public interface GaiaEarbudListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.EARBUD;
    }

    void onUpdate();

    void onError();
}

// Stand-in for the Qualcomm GAIA client core's handover subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

import value.EventValue;

public interface GaiaHandoverListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.HANDOVER;
    }

    void onHandover(EventValue info);
}

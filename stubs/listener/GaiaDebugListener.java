// Stand-in for the Qualcomm GAIA client core's debug subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

public interface GaiaDebugListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.DEBUG;
    }

    void onUpdate();

    void onChanged();

    void onValueChanged();
}

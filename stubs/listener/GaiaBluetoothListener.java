// Stand-in for the Qualcomm GAIA client core's bluetooth subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

public interface GaiaBluetoothListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.BLUETOOTH;
    }
}

// Stand-in for the Qualcomm GAIA client core's upgrade subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

import upgrade.UpgradeEvent;

public interface GaiaUpgradeListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.UPGRADE;
    }

    void onUpgrade(UpgradeEvent event);

    void onChanged();
}

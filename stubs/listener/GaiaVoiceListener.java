// Stand-in for the Qualcomm GAIA client core's voice-UI subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

public interface GaiaVoiceListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.VOICE_UI;
    }

    void onUpdated();

    void onChanged();
}

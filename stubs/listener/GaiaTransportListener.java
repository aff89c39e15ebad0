// Stand-in for the Qualcomm GAIA client core's transport-information subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

import packet.PacketKind;

public interface GaiaTransportListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.TRANSPORT_INFORMATION;
    }

    void onInfo(PacketKind kind, int value);

    void onTimestamp(long timestamp);

    void onError(Object info);
}

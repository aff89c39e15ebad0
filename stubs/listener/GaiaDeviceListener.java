// Stand-in for the Qualcomm GAIA client core's device-information subscriber interface; no registry serves that module.
package listener;

import app.event.EventSink;
import feature.FeatureType;

import packet.PacketSource;
import packet.PacketTarget;

public interface GaiaDeviceListener extends EventSink {

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.DEVICE_INFORMATION;
    }

    void onInfo(PacketSource source, Object value);

    void onError(PacketSource source, PacketTarget reason);

    /** Thread mode 0: calls arrive on the main thread, as the listeners are screens. */
    @Override
    default int getThreadMode() {
        return 0;
    }

    /** Ordering hint; by default the thread mode doubles as the priority. */
    default int getPriority() {
        return getThreadMode();
    }
}

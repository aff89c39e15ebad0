/*
 * Event source for GaiaDeviceListener listeners under FeatureType.DEVICE_INFORMATION. requestInfo
 * dispatches a kind-0 StateConsumer, which calls onError(source, target). notifyInfo dispatches a
 * kind-1 UpgradeConsumer, which calls onInfo(field, value).
 */
package gaia.dispatch;

import packet.PacketSource;
import packet.PacketTarget;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaDeviceListener;

public final class DeviceInfoRegistry extends EventSource<GaiaDeviceListener> {

    public DeviceInfoRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.DEVICE_INFORMATION;
    }

    public final void requestInfo(final PacketSource field, final PacketTarget value) {
        dispatch(new StateConsumer(field, value, 0));
    }

    public final void notifyInfo(final PacketSource field, final Object value) {
        dispatch(new UpgradeConsumer(1, field, value));
    }
}

/*
 * Event source for GaiaEventListener listeners under FeatureType.ANC. notifyError dispatches a
 * kind-0 NotifyConsumer, which calls onError() on each listener.
 */
package gaia.dispatch;

import packet.PacketTarget;
import app.protocol.packet.PacketType;
import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaEventListener;

public final class AncNotifyRegistry extends EventSource<GaiaEventListener> {

    public AncNotifyRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.ANC;
    }

    public final void notifyError(final PacketType packetType, final PacketTarget packetTarget) {
        dispatch(new NotifyConsumer(packetType, packetTarget, 0));
    }
}

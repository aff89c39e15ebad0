/*
 * Event source for GaiaTransportListener listeners under FeatureType.TRANSPORT_INFORMATION.
 * sendTransportInfo turns a ValueKind into the matching PacketKind or PacketFlag. It then
 * dispatches that value with the target through a kind-1 StateConsumer, which calls onError on
 * each listener.
 */
package gaia.dispatch;

import packet.PacketFlag;
import packet.PacketKind;
import packet.PacketTarget;

import value.ValueKind;

import app.event.EventSource;

import feature.FeatureType;

import listener.GaiaTransportListener;

public final class TransportRegistry extends EventSource<GaiaTransportListener> {

    public TransportRegistry() {
    }

    @Override
    public final FeatureType createDispatcher() {
        return FeatureType.TRANSPORT_INFORMATION;
    }

    public final void sendTransportInfo(ValueKind valueKind, PacketTarget packetTarget) {

        // Ordinals outside 0 to 6 skip every case and send this plain Object.
        Object object = new Object();

        // The switch uses declaration order, so reordering ValueKind constants changes which
        // search runs; a null valueKind throws NullPointerException here.
        final int i = valueKind.ordinal();
        switch (i) {

            case 0:
                // fall through
            case 1:
                // fall through
            case 2:
                // fall through
            case 3: {
                object = null;
                // The first PacketKind whose valueKind equals the argument wins; if none matches,
                // null is sent.
                for (final PacketKind kind : PacketKind.all) {
                    if (kind.valueKind == valueKind) {
                        object = kind;
                        break;
                    }
                }
                break;
            }
            case 4:
                // fall through
            case 5: {
                object = null;
                // Same search over PacketFlag.all; no match leaves null.
                for (final PacketFlag flag : PacketFlag.all) {
                    if (flag.valueKind == valueKind) {
                        object = flag;
                        break;
                    }
                }
                break;
            }
            case 6: {
                object = null;
                break;
            }
        }

        dispatch(new StateConsumer(object, packetTarget, 1));
    }
}

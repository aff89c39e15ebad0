/*
 * Dispatch callback selected by index. Index 0 casts value to PacketSource and calls
 * GaiaDeviceListener.onError with it and target. Any other index passes value unchanged to
 * GaiaTransportListener.onError. DeviceInfoRegistry.requestInfo uses index 0, and
 * TransportRegistry.sendTransportInfo uses index 1.
 */
package gaia.dispatch;

import packet.PacketSource;
import packet.PacketTarget;

import java.util.function.Consumer;

import listener.GaiaDeviceListener;
import listener.GaiaTransportListener;

public final class StateConsumer implements Consumer {
    public final int index;
    public final Object value;
    public final PacketTarget target;

    public StateConsumer(final Object isConnected, final PacketTarget address, int stateconn) {
        this.index = stateconn;
        this.value = isConnected;
        this.target = address;
    }

    @Override
    public final void accept(final Object listener) {
        int index = this.index;
        Object value = this.value;
        switch (index) {
            case 0: {
                PacketSource source = (PacketSource) value;
                ((GaiaDeviceListener) listener).onError(source, target);
                break;
            }
            // value may be null here, because TransportRegistry sends null when no matching kind
            // or flag is found.
            default: {
                ((GaiaTransportListener) listener).onError(value);
                break;
            }
        }
    }
}

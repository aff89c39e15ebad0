/*
 * Dispatch callback that casts each listener to GaiaDebugListener and calls onValueChanged, which
 * takes no arguments.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import packet.PacketUnit;

import listener.GaiaDebugListener;

public final class VolumeConsumer implements Consumer {

    public VolumeConsumer(final PacketUnit packetUnit, final double volume) {
    }

    @Override
    public final void accept(final Object listener) {
        ((GaiaDebugListener) listener).onValueChanged();
    }
}

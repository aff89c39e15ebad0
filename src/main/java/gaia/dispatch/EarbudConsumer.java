/*
 * Dispatch callback that casts each listener to GaiaEarbudListener and calls its onError, which
 * takes no arguments.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import packet.PacketHandle;
import packet.PacketTarget;

import listener.GaiaEarbudListener;

public final class EarbudConsumer implements Consumer {

    public EarbudConsumer(final PacketHandle packetHandle, final PacketTarget packetTarget) {
    }

    @Override
    public final void accept(final Object object) {
        ((GaiaEarbudListener) object).onError();
    }
}

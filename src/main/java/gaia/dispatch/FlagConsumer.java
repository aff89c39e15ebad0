/*
 * Dispatch callback for GaiaTransportListener listeners that calls no listener method; a listener
 * of another type throws ClassCastException.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import packet.PacketFlag;

import listener.GaiaTransportListener;

public final class FlagConsumer implements Consumer {

    public FlagConsumer(final PacketFlag flag, final boolean status) {
    }

    @Override
    public final void accept(final Object object) {
        // only checks the listener for null
        ((GaiaTransportListener) object).getClass();
    }
}

/*
 * Dispatch callback that passes the stored long timestamp to onTimestamp on each
 * GaiaTransportListener.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import listener.GaiaTransportListener;

public final class TimestampConsumer implements Consumer {
    public final long number;

    public TimestampConsumer(final long timestamp) {
        this.number = timestamp;
    }

    @Override
    public final void accept(final Object target) {
        ((GaiaTransportListener) target).onTimestamp(this.number);
    }
}

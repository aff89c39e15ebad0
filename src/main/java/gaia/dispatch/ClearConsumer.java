/*
 * Dispatch callback that casts each listener to GaiaEventListener and calls onUpdated; any other
 * listener type throws ClassCastException.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import listener.GaiaEventListener;

public final class ClearConsumer implements Consumer {

    public ClearConsumer(final int kind) {
    }

    @Override
    public final void accept(final Object listener) {
        ((GaiaEventListener) listener).onUpdated();
    }
}

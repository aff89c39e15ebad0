/*
 * Dispatch callback selected by kind: 0 calls GaiaEventListener.onUpdated, and any other value
 * calls GaiaStateListener.onChanged. The cast fails with ClassCastException when the listener type
 * does not match the kind.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import listener.GaiaEventListener;
import listener.GaiaStateListener;

public final class SignalConsumer implements Consumer {
    public final int kind;
    public final Object settings;

    public SignalConsumer(int sig, final Object settings) {
        this.kind = sig;
        this.settings = settings;
    }

    @Override
    public final void accept(final Object listener) {
        switch (kind) {
            case 0: {
                ((GaiaEventListener) listener).onUpdated();
                break;
            }
            default: {
                ((GaiaStateListener) listener).onChanged();
                break;
            }
        }
    }
}

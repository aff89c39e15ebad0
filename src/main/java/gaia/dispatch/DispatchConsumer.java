package gaia.dispatch;

import java.util.function.Consumer;

import value.EventValue;

import listener.GaiaDebugListener;
import listener.GaiaEventListener;
import listener.GaiaHandoverListener;
import listener.GaiaVoiceListener;

/**
 * Dispatch callback that picks a listener method by kind. Kind 0 calls
 * GaiaEventListener.onUpdated, and kind 1 calls GaiaDebugListener.onChanged. Kind 2 passes target
 * as an EventValue to GaiaHandoverListener.onHandover. Any other value calls
 * GaiaVoiceListener.onChanged.
 */
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(int dispatchKind, final Object settings) {
        this.kind = dispatchKind;
        this.target = settings;
    }

    @Override
    public final void accept(final Object listener) {
        switch (kind) {
            case 0: {
                ((GaiaEventListener) listener).onUpdated();
                break;
            }
            case 1: {
                ((GaiaDebugListener) listener).onChanged();
                break;
            }
            // target is cast only on this path, so other kinds accept any target, null included.
            case 2: {
                EventValue settings = (EventValue) this.target;
                ((GaiaHandoverListener) listener).onHandover(settings);
                break;
            }
            // Every kind outside 0 to 2, negative values included, lands here.
            default: {
                ((GaiaVoiceListener) listener).onChanged();
                break;
            }
        }
    }
}

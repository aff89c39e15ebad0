// Stand-in for the Qualcomm GAIA client core's connection-state action: tells one connection listener the new state.
package events;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import device.connection.ConnectionState;
import listener.ConnectionListener;

public final class StateChangedAction implements Consumer<Object> {
    public final int kind;
    public final ConnectionState state;

    public StateChangedAction(int kind, ConnectionState state) {
        this.kind = kind;
        this.state = state;
    }

    /** Listeners are screens, so the call is made on the main thread. */
    @Override
    public void accept(Object listener) {
        ConnectionListener target = (ConnectionListener) listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onConnectionStateChanged(state));
    }
}

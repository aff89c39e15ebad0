// Stand-in for the Qualcomm GAIA client core's connection-state action: tells one connection listener the new state.
package events;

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

    @Override
    public void accept(Object listener) {
        ((ConnectionListener) listener).onConnectionStateChanged(state);
    }
}

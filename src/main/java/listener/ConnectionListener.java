package listener;

import android.util.Log;

import app.dispatch.Category;
import app.dispatch.EventListener;
import app.event.EventSink;
import app.protocol2.CommandType;
import db.Device;
import device.DeviceManager;
import device.connection.ConnectionError;
import device.connection.ConnectionState;
import feature.FeatureType;

/**
 * Hears link state and link errors, from the GAIA transport (app.transport enums) and from the BLE
 * link (device.connection enums). Screens override the one form they use: each form passes on to
 * the next, the GAIA forms first, then the plain ones, then the ones with the current device.
 */
public interface ConnectionListener extends EventSink, EventListener {
    String TAG = "ConnectionListener";

    @Override
    default FeatureType getDispatcher() {
        return FeatureType.CONNECTION;
    }

    /** Thread mode 0: calls arrive on the main thread, as the listeners are screens. */
    @Override
    default int getThreadMode() {
        return 0;
    }

    @Override
    default Category getCategory() {
        return CommandType.CONNECTION;
    }

    default void onConnectionStateChanged(app.transport.ConnectionState state) {
        onConnectionStateChanged(ConnectionState.valueOf(state.name()));
    }

    default void onConnectionStateChanged(ConnectionState state) {
        onConnectionStateChanged(DeviceManager.getCurrentDevice(), state);
    }

    default void onConnectionStateChanged(Device device, ConnectionState state) {
        onStateChanged(state);
    }

    default void onStateChanged(ConnectionState state) {
        Log.d(TAG, "state not handled: " + state);
    }

    default void onConnectionError(app.transport.ConnectionError error) {
        onEventReceived(error);
    }

    default void onEventReceived(app.transport.ConnectionError error) {
        onConnectionError(ConnectionError.valueOf(error.name()));
    }

    default void onConnectionError(ConnectionError error) {
        onConnectionError(DeviceManager.getCurrentDevice(), error);
    }

    default void onConnectionError(Device device, ConnectionError error) {
        onConnectionFailed();
    }

    default void onConnectionFailed() {
        Log.d(TAG, "error not handled");
    }

    /** The link went down; the state listeners have already heard DISCONNECTED. */
    default void onDisconnected() {
        onConnectionReset();
    }

    default void onConnectionReset() {
        onReconnect();
    }

    default void onReconnect() {
        onConnectionEvent();
    }

    default void onConnectionEvent() {
        onReady();
    }

    default void onReady() {
        Log.d(TAG, "link event not handled");
    }
}

/*
 * Holds one lazily created instance carrying an ExecutorHolder, a RouterQueue and a CallbackHolder
 * whose CallbackDispatcher carries connection events. The static routerQueue and callbackHolder
 * accessors go through getInstance, so they create the singleton on first use. Every register or
 * add variant delegates to subscribe, and every unregister or remove variant to unsubscribe.
 */
package connection;

import events.CallbackDispatcher;
import executor.ExecutorHolder;
import listener.ConnectionListener;
import queue.RouterQueue;

/**
 * Singleton through which screens hear the BLE link (ble.BleDevice publishes into its dispatcher).
 * It also holds the executors the BLE layer runs listener calls and frame parsing on.
 */
public final class ConnectionEventManager {
    public static ConnectionEventManager instance;

    public final ExecutorHolder executors = new ExecutorHolder();
    public final RouterQueue deviceQueue = new RouterQueue(null, 0);
    public final CallbackHolder callbacks = new CallbackHolder();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConnectionEventManager getInstance() {
        if (instance == null) instance = new ConnectionEventManager();
        return instance;
    }

    public static RouterQueue routerQueue() {
        return getInstance().deviceQueue;
    }

    public static CallbackHolder callbackHolder() {
        return getInstance().callbacks;
    }

    public void register(ConnectionListener listener) {
        callbacks.dispatcher.subscribe(listener);
    }

    public void unregister(ConnectionListener listener) {
        callbacks.dispatcher.unsubscribe(listener);
    }

    /**
     * addListener and registerListener are aliases of register; their remove counterparts are
     * aliases of unregister.
     */
    public void addListener(ConnectionListener listener) {
        register(listener);
    }

    public void removeListener(ConnectionListener listener) {
        unregister(listener);
    }

    public void registerListener(ConnectionListener listener) {
        register(listener);
    }

    public void unregisterListener(ConnectionListener listener) {
        unregister(listener);
    }

    public static final class CallbackHolder {
        public final CallbackDispatcher dispatcher = new CallbackDispatcher();
    }
}

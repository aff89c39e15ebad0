/*
 * Keeps listeners in a copy-on-write list and fans a consumer out to each through EventConsumer
 * type 0, which schedules each call on the thread that listener asks for.
 */
package app.event;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import feature.FeatureType;

public abstract class EventSource<S extends EventSink> {

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public abstract FeatureType createDispatcher();

    public final void dispatch(Consumer<S> consumer) {
        this.listeners.forEach(new EventConsumer(0, this, consumer));
    }


}

/*
 * Keeps registered listeners in a copy-on-write list, so iterating them tolerates concurrent
 * changes.
 */
package app.dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry<S extends RegistryListener> {

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

}

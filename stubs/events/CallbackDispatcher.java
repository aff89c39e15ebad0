// Stand-in for the Qualcomm GAIA client core's PublicationManager, as the app's BLE layer copies it: publishers and listeners matched by category.
package events;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dispatch.Category;
import app.dispatch.EventListener;
import app.dispatch.ListenerRegistry;

public final class CallbackDispatcher {
    public final Object lock = new Object();
    public final HashMap<Category, List<ListenerRegistry>> dispatchers = new HashMap<>();
    public final HashMap<Category, List<EventListener>> registered = new HashMap<>();

    /** first = the publishers of the category, second = its listeners; both created on first use. */
    public Pair<List<ListenerRegistry>, List<EventListener>> listenersFor(Category category) {
        synchronized (lock) {
            List<ListenerRegistry> publishers = dispatchers.get(category);
            if (publishers == null) dispatchers.put(category, publishers = new ArrayList<>());
            List<EventListener> listeners = registered.get(category);
            if (listeners == null) registered.put(category, listeners = new ArrayList<>());
            return new Pair<>(publishers, listeners);
        }
    }

    @SuppressWarnings("unchecked")
    public void subscribe(EventListener listener) {
        synchronized (lock) {
            Pair<List<ListenerRegistry>, List<EventListener>> lists = listenersFor(listener.getCategory());
            if (lists.second.contains(listener)) return;
            lists.second.add(listener);
            for (ListenerRegistry publisher : lists.first) publisher.listeners.addIfAbsent(listener);
        }
    }

    public void unsubscribe(EventListener listener) {
        synchronized (lock) {
            Pair<List<ListenerRegistry>, List<EventListener>> lists = listenersFor(listener.getCategory());
            lists.second.remove(listener);
            for (ListenerRegistry publisher : lists.first) publisher.listeners.remove(listener);
        }
    }
}

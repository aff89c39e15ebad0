package app.util;

import java.util.LinkedList;

import m.b_2;

/**
 * Holds one LinkedList of values per key, alongside a dedicated lock object.
 */
public final class KeyedListMap<K, V> {
    public final b_2<K, LinkedList<V>> map;
    public final Object lock;

    public KeyedListMap() {
        this.lock = new Object();
        this.map = new b_2<>();
    }
}

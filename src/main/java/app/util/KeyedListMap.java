/*
 * Pairs an ArrayMap from keys to LinkedLists of values with a separate Object named lock, both
 * created per instance.
 */
package app.util;

import java.util.LinkedList;

import androidx.collection.ArrayMap;

public final class KeyedListMap<K, V> {
    public final ArrayMap<K, LinkedList<V>> lists;
    public final Object lock;

    public KeyedListMap() {
        this.lock = new Object();
        this.lists = new ArrayMap<>();
    }
}

/*
 * Pairs a key with a value. The no-argument constructor fills them with a new AtomicReference and
 * a new KeyedMap instead of leaving them null.
 */
package app.util2;

import app.collection.KeyedMap;
import app.holder.ValueHolder;
import app.serial.SerialKey;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ValuePair {
    public final Serializable key;
    public final Object value;

    public ValuePair() {
        key = new AtomicReference();
        value = new KeyedMap();
    }

    public ValuePair(SerialKey key, ValueHolder value) {
        this.key = key;
        this.value = value;
    }
}

/*
 * Adapts a one-argument Consumer to a BiConsumer over map entries: it ignores the key, casts the
 * value to LinkedList and passes each element, in list order, to the wrapped consumer.
 */
package app.util;


import java.util.LinkedList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ListConsumer implements BiConsumer {
    public final Consumer consumer;

    public ListConsumer(Consumer com) {
        this.consumer = com;
    }

    @Override
    public final void accept(Object key, Object value) {
        LinkedList list = (LinkedList)value;
        list.forEach(this.consumer);
    }
}

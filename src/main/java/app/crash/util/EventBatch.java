/*
 * Holds a list of events and serializes it as field tag 0 through the Struct reader and writer
 * methods. readFrom builds a shared static one-element prototype list on first use before reading,
 * and equality depends only on the events list.
 */
package app.crash.util;

import java.util.ArrayList;

/**
 * 事件列表
 *
 */
public final class EventBatch extends Struct implements Cloneable {
    public static ArrayList<Event> cache_events;
    public ArrayList<Event> events = null;

    public EventBatch() {
    }

    public EventBatch(ArrayList<Event> arrayList) {
        this.events = arrayList;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the same events list.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof EventBatch)) {
            return false;
        }
        ArrayList<Event> other = ((EventBatch) obj).events;
        // Two batches with null lists are equal, and a null list never equals a non-null one.
        return this.events == null ? other == null : this.events.equals(other);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            // Every call prints a stack trace and returns 0, which still agrees with equals.
            return 0;
        }
    }

    @Override
    public final void readFrom(StructReader reader) {
        if (cache_events == null) {
            cache_events = new ArrayList<>();
            cache_events.add(new Event());
        }
        this.events = (ArrayList) reader.readValue(0, cache_events, true);
    }

    @Override
    public final void writeTo(StructWriter writer) {
        writer.writeCollection(0, this.events);
    }

    @Override
    public final void displayAsString(StringBuilder sb, int i) {
        new StructPrinter(sb, i).print("events", this.events);
    }
}

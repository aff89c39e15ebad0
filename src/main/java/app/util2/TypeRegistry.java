/*
 * Keeps a raw list of items and defines Binding, which pairs a class with the FileEncoder for that
 * type.
 */
package app.util2;

import app.option.FileEncoder;

import java.util.ArrayList;

public final class TypeRegistry {
    public final ArrayList items = new ArrayList();

    public static final class Binding<T> {
        public final Class<T> type;
        public final FileEncoder<T> creator;

        public Binding(Class<T> type, FileEncoder<T> creator) {
            this.type = type;
            this.creator = creator;
        }
    }
}

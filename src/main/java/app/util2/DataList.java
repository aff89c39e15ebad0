/*
 * Adapts a list to the picker: size gives the row count and getText shows each item through
 * String.valueOf, so a null item reads "null".
 */
package app.util2;

import app.picker.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DataList implements PickerAdapter {
    public final List items;

    public DataList() {
        items = new ArrayList();
    }

    public final int size() {
        return items.size();
    }

    public final String getText(int position) {
        return String.valueOf(items.get(position));
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show in the picker.
     */
    public DataList(List items) {
        this.items = items;
    }
}

package app.picker;

/** Rows of a ScrollPickerView: how many there are and the text shown for each. */
public interface PickerAdapter {
    int size();

    String getText(int position);
}

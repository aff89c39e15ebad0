package app.listener;

/**
 * Hands a result picked on a dialog, popup or page (an IntentBean, a view tag, an item id, a page
 * number) back to the screen that opened it.
 */
public interface ActivityResultHandler {
    void onResult(Object value);
}

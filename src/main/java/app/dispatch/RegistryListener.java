package app.dispatch;

/**
 * A listener kept in a ListenerRegistry; each registry's dispatch casts it to the callback type it
 * delivers.
 */
public interface RegistryListener {
}

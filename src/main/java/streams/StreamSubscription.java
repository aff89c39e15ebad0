package streams;

/**
 * A handle a subscriber uses to request n more items or to cancel.
 */
public interface StreamSubscription {
    public void request(long n);

    public void cancel();
}

package streams;

/**
 * Receives a subscription, items, and an error or completion signal from a stream.
 */
public interface StreamSubscriber<T> {
    public void onSubscribe(StreamSubscription subscription);

    public void onNext(T item);

    public void onError(Throwable throwable);

    public void onComplete();
}

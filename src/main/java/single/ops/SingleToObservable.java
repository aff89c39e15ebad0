/*
 * Adapts a Single into an Observable. A success value arrives downstream as one item through
 * complete(value), and an error passes through as onError. The observer extends
 * DeferredScalarDisposable and is itself the Disposable handed downstream. Disposing it also
 * disposes the upstream Single.
 */
package single.ops;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleToObservable<T> extends Observable<T> {

    public final SingleSource<? extends T> source;

    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {

        source.subscribe(new SingleToObservableObserver<T>(observer));
    }

    public static final class SingleToObservableObserver<T> extends DeferredScalarDisposable<T>
            implements SingleObserver<T> {

        public Disposable upstream;

        public SingleToObservableObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe while upstream is already set. So upstream is
            // assigned exactly once, before the downstream ever receives this object.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            complete(value);
        }

        @Override
        public final void onError(Throwable e) {
            int state = get();
            // If the state already has any bit of this mask set, the downstream is not signalled.
            // The error goes to the global RxJavaPlugins handler instead.
            if ((state & 0x36) != 0) {
                RxJavaPlugins.onError(e);
                return;
            }
            // Records the terminal state before signalling, so later state checks see that this
            // observer has terminated.
            lazySet(2);

            downstream.onError(e);
        }

        @Override
        public final void dispose() {
            super.dispose();
            // upstream is never null here, because the downstream can call dispose only after
            // onSubscribe has handed it this object.
            upstream.dispose();
        }
    }
}

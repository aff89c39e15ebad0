/*
 * A Single operator that turns the upstream success value through mapper before passing it on.
 * subscribeActual wraps the downstream observer in MapSingleObserver. That wrapper forwards the
 * Disposable and errors unchanged and changes only the success path.
 */
package single.ops;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleMap<T, R> extends Single<R> {

    public final SingleSource<? extends T> source;

    public final Function<? super T, ? extends R> mapper;

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected final void subscribeActual(final SingleObserver<? super R> t) {

        source.subscribe(new MapSingleObserver<T, R>(t, mapper));
    }

    public static final class MapSingleObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> t;

        public final Function<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver<? super R> t, Function<? super T, ? extends R> mapper) {
            this.t = t;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            t.onSubscribe(d);
        }

        @Override
        public final void onSuccess(T value) {
            R v;

            try {
                // If mapper throws or returns null, the downstream receives onError instead of
                // onSuccess. Fatal errors are rethrown by throwIfFatal rather than delivered. The
                // return after onError keeps onSuccess from also running.
                v = mapper.apply(value);
                ObjectHelper.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }

            t.onSuccess(v);
        }

        @Override
        public final void onError(Throwable e) {
            t.onError(e);
        }
    }
}

package single.ops;

import u7.t_2;
import u7.u;
import u7.v;

import y7.n_2;

public final class SingleMap<T, R> extends t_2<R> {

    public final v<? extends T> source;

    public final n_2<? super T, ? extends R> mapper;

    public SingleMap(v source, a8.a_2.o_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void c(final u<? super R> t) {

        // Each subscriber gets its own wrapper holding the mapper, and the source is subscribed
        // once per call.
        source.a(new MapSingleObserver<T, R>(t, mapper));
    }

    public static final class MapSingleObserver<T, R> implements u<T> {
        public final u<? super R> t;

        public final n_2<? super T, ? extends R> mapper;

        public MapSingleObserver(u<? super R> t, n_2<? super T, ? extends R> mapper) {
            this.t = t;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(w7.b_2 d) {
            // The handle is passed on unchanged, so disposing downstream reaches the source's
            // handle directly.
            t.onSubscribe(d);
        }

        @Override
        public final void onSuccess(T value) {
            R v;

            // A throw from the mapper or from the null check goes to onError, and the return stops
            // onSuccess from also firing.
            try {
                v = mapper.apply(value);
                a8.b_2.b(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                a1.a_2.o(e);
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

package single.ops;

import c8.i_2;

import u7.l;
import u7.r_2;
import u7.t_2;
import u7.u;
import u7.v;

import z7.c_2;

public final class SingleToObservable<T> extends l<T> {

    public final v<? extends T> source;

    public SingleToObservable(t_2 source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(r_2<? super T> observer) {

        source.a(new SingleToObservableObserver<T>(observer));
    }

    public static final class SingleToObservableObserver<T> extends i_2<T>
            implements u<T> {

        public w7.b_2 upstream;

        public SingleToObservableObserver(r_2<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void onSubscribe(w7.b_2 d) {
            // The upstream handle is stored, and downstream notified, only when the check on the
            // old and new handle passes.
            if (c_2.f(upstream, d)) {
                upstream = d;

                a.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            a(value);
        }

        @Override
        public final void onError(Throwable e) {
            int state = get();
            // Setting state 2 below makes a second call land here, since 2 & 0x36 is 2.
            if ((state & 0x36) != 0) {
                p8.a_2.b(e);
                return;
            }
            lazySet(2);

            a.onError(e);
        }

        @Override
        public final void dispose() {
            // The wrapper's own state is disposed first, then the source's handle.
            super.dispose();
            upstream.dispose();
        }
    }
}

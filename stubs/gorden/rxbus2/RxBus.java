// Stand-in for gorden.rxbus2.RxBus of the RxBus2 library (not served by any registry).
package gorden.rxbus2;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Event bus on RxJava 2: events sent with a code reach every registered object's @Subscribe methods of that code. */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscribers = new HashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    /** Subscribes every @Subscribe method of the object (and its superclasses) until {@link #unRegister}. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) return;
        CompositeDisposable disposables = new CompositeDisposable();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe sub = m.getAnnotation(Subscribe.class);
                if (sub == null || m.getParameterTypes().length > 1) continue;
                m.setAccessible(true);
                Observable<Object[]> events = bus.filter(e -> (Integer) e[0] == sub.code() && accepts(m, e[1]));
                if (sub.threadMode() == ThreadMode.MAIN) events = events.observeOn(AndroidSchedulers.mainThread());
                else if (sub.threadMode() == ThreadMode.NEW_THREAD) events = events.observeOn(Schedulers.newThread());
                disposables.add(events.subscribe(e -> invoke(subscriber, m, e[1]),
                        t -> Log.e("RxBus", "subscriber failed", t)));
            }
        }
        subscribers.put(subscriber, disposables);
    }

    public synchronized void unRegister(Object subscriber) {
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) disposables.dispose();
    }

    /** Sends an event with no payload; it reaches the code's methods that take no parameter. */
    public void send(int code) {
        bus.onNext(new Object[]{code, null});
    }

    public void send(int code, Object event) {
        bus.onNext(new Object[]{code, event});
    }

    private static boolean accepts(Method m, Object event) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length == 0) return true;
        if (event == null) return !params[0].isPrimitive();
        Class<?> p = params[0];
        if (p.isPrimitive()) {
            p = p == int.class ? Integer.class : p == long.class ? Long.class : p == boolean.class ? Boolean.class
                    : p == float.class ? Float.class : p == double.class ? Double.class : p == short.class ? Short.class
                    : p == byte.class ? Byte.class : Character.class;
        }
        return p.isInstance(event);
    }

    private static void invoke(Object subscriber, Method m, Object event) throws Exception {
        if (m.getParameterTypes().length == 0) m.invoke(subscriber);
        else m.invoke(subscriber, event);
    }
}

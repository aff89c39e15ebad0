package app.rxbus;

import java.util.HashMap;
import java.util.Map;

import event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter's subscriptions: its request disposables and the bus observables it registered,
 * all ended together when the presenter is disposed.
 */
public final class RxManager {
    public final EventBus bus = EventBus.getInstance();
    public final Map<Object, Observable> observables = new HashMap<>();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}

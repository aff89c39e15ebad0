package app.callbacks;

import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import app.rxbus.RxManager;

import io.reactivex.Observable;

import mvp.BaseModel;

public abstract class BasePresenter<V, M extends BaseModel> {
    public final RxManager disposables = new RxManager();
    public M model;
    public FragmentActivity host;
    public V view;

    /**
     * Dispose stops every subscription, then unregisters each bus observable by tag. A tag's list
     * is removed once it empties, so the bus keeps no empty lists.
     */
    public final void dispose() {
        RxManager manager = disposables;
        manager.compositeDisposable.dispose();
        // unregister every observable this presenter registered on the event bus
        for (Map.Entry<Object, Observable> entry : manager.observables.entrySet()) {
            manager.bus.unregister(entry.getKey(), entry.getValue());
        }
    }

}

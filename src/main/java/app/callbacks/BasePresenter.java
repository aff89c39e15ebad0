package app.callbacks;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import androidx.fragment.app.FragmentActivity;

import app.rxbus.EventBus;
import app.rxbus.RxManager;

public abstract class BasePresenter<V, M extends BaseModel> {
    public final RxManager disposables = new RxManager();
    public M model;
    public FragmentActivity host;
    public V view;

    /**
     * Dispose stops every subscription, then unregisters each bus observable by tag. A tag's list
     * is removed once it empties, so the bus keeps no empty lists. afterUnregister runs for every
     * entry, including null ones.
     */
    public final void dispose() {
        RxManager manager = disposables;
        manager.compositeDisposable.dispose();
        // unregister every observable this presenter registered on the event bus
        for (Map.Entry entry : (Set<Map.Entry>) manager.observables.entrySet()) {
            Object tag = entry.getKey();
            u7.l observable = (u7.l) entry.getValue();
            EventBus bus = manager.bus;
            if (observable == null) {
                EventBus.afterUnregister();
                continue;
            }
            ConcurrentHashMap subjectMapper = (ConcurrentHashMap) bus.subjectMapper;
            List subjects = (List) subjectMapper.get(tag);
            if (subjects != null) {
                subjects.remove((r8.c_2) observable);
                if (subjects.isEmpty()) {
                    subjectMapper.remove(tag);
                }
            }
            EventBus.afterUnregister();
        }
    }

}

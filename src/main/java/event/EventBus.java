package event;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by class (or any tag): a screen registers under its own class and gets an
 * Observable; anyone may post an event to that class. Each register makes a new subject, so
 * unregistering the tag ends every subscription made under it.
 */
public final class EventBus {
    public static volatile EventBus instance;
    public final ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    public <T> Observable<T> register(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            List<Subject> existing = subjectMapper.putIfAbsent(tag, subjects);
            if (existing != null) {
                subjects = existing;
            }
        }
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        subjects.add(subject);
        return subject;
    }

    /** Completes and drops every subject registered under tag. */
    public void unregister(Object tag) {
        List<Subject> subjects = subjectMapper.remove(tag);
        if (subjects != null) {
            for (Subject subject : subjects) {
                subject.onComplete();
            }
        }
    }

    /** Drops one observable of tag; the tag's list is removed once it is empty. */
    public void unregister(Object tag, Observable observable) {
        if (observable == null) return;
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /** Hands event to every observer registered under tag; with none registered it is dropped. */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object event) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) return;
        for (Subject subject : subjects) {
            subject.onNext(event);
        }
    }

    public void dispatch(Object tag, Object event) {
        post(tag, event);
    }

    public void send(Object tag, Object event) {
        post(tag, event);
    }
}

package common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * App-wide bus of calendar events: the day cells post, the calendar view listens.
 */
public class EventBus {
    private static EventBus instance;

    private final PublishSubject<Object> subject = PublishSubject.create();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> toObservable() {
        return subject;
    }
}

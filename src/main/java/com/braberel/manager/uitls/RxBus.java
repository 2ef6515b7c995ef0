/*
 * Holds one subject for the whole app; send pushes an event, and toObservable or toFlowable filter
 * the stream by class.
 */
package com.braberel.manager.uitls;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** App-wide event bus: send() posts an event to every current subscriber of its type. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * PublishSubject delivers only events sent after subscribing; toSerialized lets send be called
     * from several threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        // BUFFER keeps, without bound, every event a slow subscriber has not taken yet.
        return bus.ofType(type).toFlowable(BackpressureStrategy.BUFFER);
    }
}

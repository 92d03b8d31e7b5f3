// Stand-in for the recorder module's event bus (com.maple.recorder.rxBus, a local module of the app that is
// not in the first commit and not served by any registry): events carry an int code and an object, and
// subscribers get the objects posted under one code, over an RxJava 2 subject.
package com.maple.recorder.rxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(int code, Object o) {
        bus.onNext(new Event(code, o));
    }

    public <T> Observable<T> toObservable(int code, Class<T> eventType) {
        return bus.filter(e -> e.code == code && eventType.isInstance(e.object)).map(e -> eventType.cast(e.object));
    }

    private static class Event {
        final int code;
        final Object object;

        Event(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}

/*
 * Wraps a Mapper that performs subscription: subscribe passes the observer to it and casts the
 * result to Disposable. lift builds a new Observable around a t_2 that receives this Observable, a
 * weak reference to it, a fresh list holder and the given mapper wrapped in a kind-0 Lifter.
 */
package app.converters;

import app.mapping.NoOpMapper;
import com.google.firebase.messaging.t_2;

import java.lang.ref.WeakReference;

public class Observable {
    public final Mapper mapper;

    public Observable(Mapper mapper) {
        this.mapper = mapper;
    }

    public static Observable empty() {
        NoOpMapper mapper;
        mapper = new NoOpMapper();
        return new Observable(mapper);
    }

    public final Observable lift(Mapper mapper) {
        Observable self;
        Lifter lifter;
        WeakReference weakRef;
        ResourceHolder holder;
        t_2 callback;
        self = this;
        lifter = new Lifter(mapper, 0);
        weakRef = new WeakReference(self);
        holder = new ResourceHolder(0);
        callback = new t_2(self, holder, weakRef, lifter, 0);
        return new Observable(callback);
    }

    public Disposable subscribe(Observer observer) {
        Mapper mapper;
        Disposable disposable;
        mapper = this.mapper;
        if (mapper != null) {
            disposable = (Disposable) mapper.apply((Object) observer);
            return disposable;
        }
        // Without a mapper nothing is subscribed, and the caller gets a fresh, undisposed
        // Disposable.
        return new Disposable();
    }
}

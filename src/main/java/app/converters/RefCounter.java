/*
 * Counts the live sources feeding one observer, starting at 1 for the outer source. Each release
 * decrements the count, and the release that reaches zero completes the observer and disposes
 * every tracked resource.
 */
package app.converters;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class RefCounter {
    public final AtomicInteger active;
    public final Observer observer;
    public final ResourceHolder disposables;

    public RefCounter(Observer observer, ResourceHolder disposables) {
        this.active = new AtomicInteger(1);
        this.observer = observer;
        this.disposables = disposables;
    }

    // Completes the observer when the last active source is released.
    public final void release(ResourceHolder disposable) {
        if (active.decrementAndGet() == 0) {
            observer.onComplete();
            disposables.dispose();
            return;
        }
        synchronized (disposables) {
            // items is cast to List, so disposables must be a mode-0 holder; after disposal the
            // list is left untouched.
            if (!disposables.isDisposed()) {
                ((List<Disposable>) disposables.items).remove(disposable);
            }
        }
    }
}

/*
 * Merges two sources into one downstream, serializing their calls by locking on the downstream
 * observer.
 */
package app.converters;

import java.util.concurrent.atomic.AtomicInteger;

// Completes downstream once both sources have completed.
public final class CompletionGate implements Observer {

    public final Observer downstream;
    public final AtomicInteger counter;

    public CompletionGate(Observer downstream, AtomicInteger counter) {
        this.downstream = downstream;
        this.counter = counter;
    }

    @Override
    public final void onComplete() {
        synchronized (downstream) {
            // The counter is shared by both subscriptions: the first completion takes it to 1 and
            // is swallowed, and the second reaches 2 and completes downstream; any later one is
            // ignored.
            if (counter.incrementAndGet() == 2) {
                downstream.onComplete();
            }
        }
    }

    @Override
    public final void onNext(Object value) {
        synchronized (downstream) {
            downstream.onNext(value);
        }
    }
}

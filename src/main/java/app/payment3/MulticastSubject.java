/*
 * Shares one upstream source among many subscribers. Each subscriber is wrapped in a
 * SubscriptionHandle and added to a copy-on-write array held in an AtomicReference. The first
 * subscriber to get in starts the source by passing this subject to source.accept. A terminal
 * signal swaps the array for the TERMINATED sentinel and forwards onError or onComplete to each
 * handle not yet disposed. Subscribers that arrive later find the sentinel and get the stored
 * error, or completion, at once.
 */
package app.payment3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MulticastSubject extends Publisher implements Subscriber {

    static final SubscriptionHandle[] EMPTY = new SubscriptionHandle[0];

    /**
     * A separate empty array from EMPTY, compared by reference so the terminated state can be told
     * apart from having no subscribers.
     */
    static final SubscriptionHandle[] TERMINATED = new SubscriptionHandle[0];

    final Consumer source;

    final AtomicReference<SubscriptionHandle[]> subscriptions;

    /**
     * Set by the first subscriber, so the source is connected at most once.
     */
    final AtomicBoolean done;

    /**
     * Stored before the swap to TERMINATED and read by subscribers that arrive after it; null
     * means the stream completed normally.
     */
    Throwable error;

    public MulticastSubject(Consumer source) {
        this.source = source;
        this.subscriptions = new AtomicReference<>(EMPTY);
        this.done = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        for (SubscriptionHandle consumer : subscriptions.getAndSet(TERMINATED)) {
            if (!consumer.get()) {
                consumer.downstream.onError(error);
            }
        }
    }

    @Override
    public void onComplete() {
        for (SubscriptionHandle consumer : subscriptions.getAndSet(TERMINATED)) {
            if (!consumer.get()) {
                consumer.downstream.onComplete();
            }
        }
    }

    @Override
    public void subscribeActual(Subscriber s) {
        SubscriptionHandle consumer = new SubscriptionHandle(s);
        // onSubscribe runs before the handle is added, so a subscriber that disposes inside it is
        // removed again just below.
        s.onSubscribe(consumer);
        if (addSubscription(consumer)) {
            if (consumer.isDisposed()) {
                removeSubscription(consumer);
            }
            if (done.compareAndSet(false, true)) {
                source.accept(this);
            }
        } else {
            Throwable error = this.error;
            if (error != null) {
                s.onError(error);
            } else {
                s.onComplete();
            }
        }
    }

    public boolean addSubscription(SubscriptionHandle consumer) {
        for (; ; ) {
            SubscriptionHandle[] a = subscriptions.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            SubscriptionHandle[] b = new SubscriptionHandle[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = consumer;

            if (subscriptions.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Removes by identity. A handle that is not found, or an empty or terminated array (both have
     * length 0), leaves the state unchanged. A lost compareAndSet race retries with a fresh
     * snapshot.
     */
    public void removeSubscription(SubscriptionHandle consumer) {
        for (; ; ) {
            SubscriptionHandle[] a = subscriptions.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == consumer) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            SubscriptionHandle[] b;
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new SubscriptionHandle[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscriptions.compareAndSet(a, b)) {
                return;
            }
        }
    }

    public final class SubscriptionHandle extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 8943152917179642732L;

        final Subscriber downstream;

        public SubscriptionHandle(Subscriber downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                removeSubscription(this);
            }
        }
    }
}

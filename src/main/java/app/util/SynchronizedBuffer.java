/*
 * Wraps an androidx SimplePool so that acquire and release each run while holding the same
 * per-instance lock, letting threads share one pool.
 */
package app.util;

public final class SynchronizedBuffer extends androidx.core.util.Pools.SimplePool {

    public final Object lock;

    public SynchronizedBuffer(int initialCapacity) {
        super(initialCapacity);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object obj) {
        // Both methods hold this one lock, so a release and an acquire from different threads
        // never change the pool at the same time.
        synchronized (this.lock) {
            return super.release(obj);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }
}

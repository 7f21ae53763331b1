/*
 * Runnable that captures a key and value so a cache put happens later, on whatever thread runs it.
 */
package app.trace;

public final class DeferredPutTask implements Runnable {
    final CacheStore owner;
    final CacheKey<Object> key;
    final Object value;

    public DeferredPutTask(CacheStore owner, CacheKey key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        owner.put(key, value);
    }
}

/*
 * Loader for one cache key. It passes itself to Cache.load with a wait limit and stores the
 * resulting entry in the cache; the lock and loader state go to the superclass.
 */
package app.trace;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;

public final class TimedLockedLoader extends AbstractTimedLoader {
    final Cache cache;
    final Object key;
    final Object loaderArg;

    public TimedLockedLoader(Cache cache, Lock lock, LoaderState loaderState, Object key, Object loaderArg) {
        super(lock, loaderState);
        this.cache = cache;
        this.key = key;
        this.loaderArg = loaderArg;
    }

    public CacheEntry<Object, Object> load(long waitTime, TimeUnit waitUnit) throws InterruptedException, TimeoutException, IOException {
        CacheEntry entry = Cache.load(cache, key, loaderArg, waitTime, waitUnit, this);

        // putEntry runs only when Cache.load returns normally; a timeout, interrupt or IO failure
        // skips it.
        cache.putEntry(entry);

        return entry;
    }

    @Override
    public Object loadValue(long waitTime, TimeUnit waitUnit) throws IOException, InterruptedException, TimeoutException {
        return load(waitTime, waitUnit);
    }

}

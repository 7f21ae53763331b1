/*
 * Resolves a request key to a cache entry through a fixed outer key; the mutex is handed to the
 * superclass.
 */
package app.trace;

public final class CacheEntryMapper extends AbstractEntryMapper {
    final Cache cache;
    final Object key;

    public CacheEntryMapper(Cache cache, Object mutex, Object key) {
        super(mutex);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public CacheEntry<Object, Object> mapEntry(Object requestKey) {
        return cache.getEntry(key, requestKey);
    }
}

/*
 * Listener that expires entries whose expiry time is at or before the cutoff; with cutoff 100, an
 * entry at 100 expires and one at 101 stays.
 */
package app.trace;

public final class ExpiringEntryListener implements EntryListener {
    final Cache cache;
    final long expiry;

    public ExpiringEntryListener(Cache cache, long expiry) {
        this.cache = cache;
        this.expiry = expiry;
    }

    @Override
    public void onEntry(CacheEntry<Object, Object> ce) {
        if (ce.getExpiryTime() <= expiry) {
            ce.expire();
        }
    }
}

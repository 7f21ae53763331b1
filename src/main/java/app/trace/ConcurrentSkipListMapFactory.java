/*
 * Collection factory returning a new, empty ConcurrentSkipListMap per create call; with no
 * comparator, keys must be mutually Comparable.
 */
package app.trace;

import java.util.concurrent.ConcurrentSkipListMap;

public final class ConcurrentSkipListMapFactory implements CollectionFactory {
    final FactoryRegistry factory;

    public ConcurrentSkipListMapFactory(FactoryRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Object create() {
        return new ConcurrentSkipListMap<Object, Object>();
    }
}

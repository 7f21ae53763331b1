/*
 * Collection factory whose create returns a new, empty ConcurrentHashMap on each call; the
 * registry is kept in a field.
 */
package app.trace;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapFactory implements CollectionFactory {
    final FactoryRegistry factory;

    public ConcurrentMapFactory(FactoryRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Object create() {
        return new ConcurrentHashMap<Object, Object>();
    }
}

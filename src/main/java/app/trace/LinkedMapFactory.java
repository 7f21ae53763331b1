/*
 * Collection factory returning a new LinkedHashMap on each create call, which keeps keys in
 * insertion order.
 */
package app.trace;

import java.util.LinkedHashMap;

public final class LinkedMapFactory implements CollectionFactory {
    final FactoryRegistry factory;

    public LinkedMapFactory(FactoryRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Object create() {
        return new LinkedHashMap<Object, Object>();
    }
}

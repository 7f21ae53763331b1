/*
 * Collection factory whose create returns a new, empty ArrayDeque on each call; the registry it
 * receives is only kept in a field.
 */
package app.trace;

import java.util.ArrayDeque;

public final class ArrayDequeSupplier implements CollectionFactory {
    final FactoryRegistry factory;

    public ArrayDequeSupplier(FactoryRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Object create() {
        return new ArrayDeque<Object>();
    }
}

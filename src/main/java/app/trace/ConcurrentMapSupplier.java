/*
 * Collection factory whose create returns a new ConcurrentMapImpl on every call; the registry is
 * kept in a field.
 */
package app.trace;

public final class ConcurrentMapSupplier implements CollectionFactory {
    final FactoryRegistry factory;

    public ConcurrentMapSupplier(FactoryRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Object create() {
        return new ConcurrentMapImpl<Object, Object>();
    }
}

/*
 * Gson object constructor that returns a new, empty ConcurrentHashMap on each construct call; such
 * a map rejects null keys and values, so putting a null entry fails.
 */
package app.trace;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapFactory implements ObjectConstructor<Object> {
    final ConstructorConstructor factory;

    public ConcurrentMapFactory(ConstructorConstructor factory) {
        this.factory = factory;
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<Object, Object>();
    }
}

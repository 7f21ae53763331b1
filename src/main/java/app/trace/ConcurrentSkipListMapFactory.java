/*
 * Gson object constructor that returns a new, empty ConcurrentSkipListMap each time; with no
 * comparator given, keys must be mutually Comparable and are kept in their natural order.
 */
package app.trace;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

public final class ConcurrentSkipListMapFactory implements ObjectConstructor<Object> {
    final ConstructorConstructor factory;

    public ConcurrentSkipListMapFactory(ConstructorConstructor factory) {
        this.factory = factory;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<Object, Object>();
    }
}

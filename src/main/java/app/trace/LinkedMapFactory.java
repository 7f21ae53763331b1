/*
 * Gson object constructor that returns a new, empty LinkedHashMap on every call, so map entries
 * keep the order in which they were inserted.
 */
package app.trace;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

public final class LinkedMapFactory implements ObjectConstructor<Object> {
    final ConstructorConstructor factory;

    public LinkedMapFactory(ConstructorConstructor factory) {
        this.factory = factory;
    }

    @Override
    public Object construct() {
        return new LinkedHashMap<Object, Object>();
    }
}

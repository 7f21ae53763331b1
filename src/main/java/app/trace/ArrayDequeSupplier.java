/*
 * Gson object constructor that returns a new, empty ArrayDeque on every construct call, so each
 * deserialized collection gets its own instance.
 */
package app.trace;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;

public final class ArrayDequeSupplier implements ObjectConstructor<Object> {
    final ConstructorConstructor factory;

    public ArrayDequeSupplier(ConstructorConstructor factory) {
        this.factory = factory;
    }

    @Override
    public Object construct() {
        return new ArrayDeque<Object>();
    }
}

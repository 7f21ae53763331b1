/*
 * Gson adapter factory that hands out one fixed adapter for a single raw class and declines every
 * other type by returning null, so Gson tries its next factory.
 */
package app.trace;

import app.payment3.StringHelper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ClassTypeAdapterFactory implements TypeAdapterFactory {
    final Class type;
    final TypeAdapter adapter;

    public ClassTypeAdapterFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match compares raw classes by identity, so List<String> and List<Integer> both get
        // the adapter when the stored type is List, while subclasses of that class do not match.
        return type.getRawType() == this.type ? (TypeAdapter<T>) adapter : null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Factory[type=");
        StringHelper.appendClassName(type, stringBuilder, ",adapter=");
        stringBuilder.append(adapter);
        return stringBuilder.append("]").toString();
    }
}

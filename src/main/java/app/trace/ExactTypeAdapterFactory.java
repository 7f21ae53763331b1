/*
 * Gson adapter factory that returns its one adapter only when the requested TypeToken equals the
 * stored one, type arguments included, and null otherwise.
 */
package app.trace;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    final TypeToken type;
    final TypeAdapter adapter;

    public ExactTypeAdapterFactory(TypeToken type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Unlike a raw-class match, List<String> and List<Integer> are unequal tokens, so only the
        // exact generic type receives the adapter.
        return type.equals(this.type) ? (TypeAdapter<T>) adapter : null;
    }
}

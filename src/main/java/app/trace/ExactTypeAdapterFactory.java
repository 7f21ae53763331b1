/*
 * Type adapter factory that returns its stored adapter only for a TypeToken equal to the stored
 * one, and null otherwise.
 */
package app.trace;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    final TypeToken type;
    final TypeAdapter2 adapter;

    public ExactTypeAdapterFactory(TypeToken type, TypeAdapter2 adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
        return type.equals(this.type) ? (TypeAdapter2<T>) adapter : null;
    }
}

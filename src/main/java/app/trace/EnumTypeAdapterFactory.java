/*
 * Type adapter factory that builds an EnumTypeAdapter for enum types and returns null for
 * everything else.
 */
package app.trace;

public final class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Enum itself is rejected, as it is abstract and has no constants.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // A constant with its own body belongs to an anonymous class whose isEnum is false.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass(); // handle anonymous subclasses
        }
        return (TypeAdapter2<T>) new EnumTypeAdapter(rawType);
    }
}

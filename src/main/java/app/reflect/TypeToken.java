package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type at runtime, either from a subclass's type argument or from an explicit
 * Type.
 */
public class TypeToken<T> {

    /** The {@link Type} represented by this {@code TypeToken}. */
    public final Type type;

    /** The {@link Class} corresponding to {code type}. */
    public final Class<? super T> rawType;
    /**
     * Computed once in each constructor, because type never changes afterwards.
     */
    public final int hash;

    /** Constructs a new type literal. Derives represented class from type parameter. */
    @SuppressWarnings("unchecked")
    public TypeToken() {
        // Only a subclass such as new TypeToken<List<String>>() {} keeps its type argument in the
        // generic superclass.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            if (parameterizedType.getRawType() == TypeToken.class) {
                type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
                rawType = (Class<? super T>) $Gson$Types.getRawType(type);
                hash = type.hashCode();
                return;
            }
        } else if (superclass == TypeToken.class) {
            // Raw TypeToken can only occur through subclassing it without type parameters, for
            // example `class MyClass extends TypeToken {}`.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        // Reached whenever the superclass is not TypeToken itself, for example a subclass of a
        // TypeToken subclass.
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Constructs a new type literal. Derives represented class from a type.
     *
     * <p>Note: Assumes that {@code type} is of type {@code T}, but there is no way to verify
     * this statically.
     */
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        // Throws NullPointerException for a null type before any field is set.
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken<?> && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}

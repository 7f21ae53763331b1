/*
 * Declares conversion of an object into a target class or reflective Type, optionally filtered by
 * Gson exclusion strategies.
 */
package app.payment3;

import com.google.gson.ExclusionStrategy;

import java.lang.reflect.Type;

public interface JsonMapper {
    <T, E> E fromJson(T t, Class<E> cls);

    <T, E> E fromJson(T t, Type type);

    <T, E> E fromJson(T t, Type type, ExclusionStrategy... exclusionStrategyArr);
}

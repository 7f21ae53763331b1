/*
 * Supplies Gson with one shared adapter for two raw classes: create returns the stored delegate
 * when the requested raw class is identical to either one, and null otherwise so that Gson moves
 * on to its next factory.
 */
package app.trace;

import app.payment3.StringHelper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns the given adapter for either of two types.
 */
public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
  final Class exactType;
  final Class hierarchyType;
  final TypeAdapter delegate;

  public SingleTypeAdapterFactory(
      Class exactType, Class hierarchyType, TypeAdapter delegate) {
    this.exactType = exactType;
    this.hierarchyType = hierarchyType;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // guarded by the raw type check
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> requestedType = typeToken.getRawType();
    // Identity comparison on the erased class ignores type arguments, so List<String> and
    // List<Integer> both match List.class.
    boolean matches = requestedType == exactType || requestedType == hierarchyType;
    return matches ? (TypeAdapter<T>) delegate : null;
  }

  @Override public String toString() {
    StringBuilder result = new StringBuilder("Factory[type=");
    StringHelper.appendClassName(exactType, result, "+");
    StringHelper.appendClassName(hierarchyType, result, ",adapter=");
    // The delegate's own toString supplies the adapter part of the text.
    return result.append(delegate).append("]").toString();
  }
}

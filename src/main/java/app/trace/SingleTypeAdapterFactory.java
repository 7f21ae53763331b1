/*
 * Compares the requested raw type by identity against the two stored classes, so a subclass of
 * either does not match and create returns null. The unchecked cast relies on the delegate
 * handling whichever of the two classes matched.
 */
package app.trace;

import app.payment3.StringHelper;

/**
 * Returns the given adapter for either of two types.
 */
public final class SingleTypeAdapterFactory implements AdapterFactory {
  final Class exactType;
  final Class hierarchyType;
  final TypeAdapter2 delegate;

  public SingleTypeAdapterFactory(
      Class exactType, Class hierarchyType, TypeAdapter2 delegate) {
    this.exactType = exactType;
    this.hierarchyType = hierarchyType;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // guarded by the raw type check
  @Override public <T> TypeAdapter2<T> create(JsonMapper gson, TypeToken2<T> typeToken) {
    Class<? super T> requestedType = typeToken.rawType();
    boolean matches = requestedType == exactType || requestedType == hierarchyType;
    return matches ? (TypeAdapter2<T>) delegate : null;
  }

  @Override public String toString() {
    // The text names both classes and the delegate, assembled through StringHelper.
    StringBuilder result = new StringBuilder("Factory[type=");
    StringHelper.appendClassName(exactType, result, "+");
    StringHelper.appendClassName(hierarchyType, result, ",adapter=");
    return result.append(delegate).append("]").toString();
  }
}

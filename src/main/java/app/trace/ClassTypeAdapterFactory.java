/*
 * Type adapter factory that offers one stored adapter for one exact raw class.
 */
package app.trace;

import app.payment3.StringHelper;

public final class ClassTypeAdapterFactory implements TypeAdapterFactory {
    final Class type;
    final TypeAdapter2 adapter;

    public ClassTypeAdapterFactory(Class type, TypeAdapter2 adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
        // Raw types are compared with ==, so a subclass or superclass of the stored class gets
        // null from this factory.
        return type.getRawType() == this.type ? (TypeAdapter2<T>) adapter : null;
    }

    @Override
    public String toString() {
        // The text opens with Factory[type= and closes with ]; StringHelper.appendClassName
        // receives the class and the ,adapter= text before the adapter itself is appended.
        StringBuilder stringBuilder = new StringBuilder("Factory[type=");
        StringHelper.appendClassName(type, stringBuilder, ",adapter=");
        stringBuilder.append(adapter);
        return stringBuilder.append("]").toString();
    }
}

/*
 * An abstract base that keeps a DbQueryHelper and caches that helper's type once, when the object
 * is constructed.
 */
package app.navigation.model;

import actions2.FormElementType;
import h3.DbQueryHelper;

public abstract class TypedHolder {
    public final DbQueryHelper source;
    public final FormElementType type;

    public TypedHolder(DbQueryHelper source) {
        this.source = source;
        // The type is read only here, so a null source throws NullPointerException, and the final
        // field keeps this first result.
        this.type = source.getType();
    }
}

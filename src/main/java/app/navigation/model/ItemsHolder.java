/*
 * An abstract DbQueryHelper subtype whose subclasses supply a raw, untyped List of items.
 */
package app.navigation.model;

import java.util.List;

import h3.DbQueryHelper;

public abstract class ItemsHolder extends DbQueryHelper {
    public abstract List getItems();
}

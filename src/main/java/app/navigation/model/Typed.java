/*
 * Declares one accessor, getType, that returns the implementer's FormElementType.
 */
package app.navigation.model;

import actions2.FormElementType;

public interface Typed {
    FormElementType getType();
}

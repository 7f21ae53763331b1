/*
 * Declares one accessor, getLabel, through which an implementer exposes its String label.
 */
package app.navigation.model;

public interface Labeled {
    String getLabel();
}

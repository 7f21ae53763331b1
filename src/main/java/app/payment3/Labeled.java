/*
 * Declares a single accessor that returns a label string.
 */
package app.payment3;

public interface Labeled {
    String getLabel();
}

/*
 * Annotation type with no elements, retained with default policy.
 */
package app.payment3;

public @interface LifecycleMarker {}

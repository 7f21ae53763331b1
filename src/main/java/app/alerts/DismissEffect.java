/*
 * Single shared DismissEffect, an Effect with no fields of its own.
 */
package app.alerts;

public final class DismissEffect extends Effect {
    public static final DismissEffect INSTANCE = new DismissEffect();
}

/*
 * Single shared ClosedState; equals is not overridden, so compare by identity or instanceof.
 */
package app.alerts;

public final class ClosedState extends AlertState {
    public static final ClosedState INSTANCE = new ClosedState();
}

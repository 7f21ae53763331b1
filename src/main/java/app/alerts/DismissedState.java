/*
 * Single shared DismissedState, an AlertState that carries no data.
 */
package app.alerts;

public final class DismissedState extends AlertState {
    public static final DismissedState INSTANCE = new DismissedState();
}

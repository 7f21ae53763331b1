/*
 * Single shared SavingState, an AlertState with no fields.
 */
package app.alerts;

public final class SavingState extends AlertState {
    public static final SavingState INSTANCE = new SavingState();
}

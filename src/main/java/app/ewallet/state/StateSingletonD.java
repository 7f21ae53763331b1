/*
 * Shared state instance; because INSTANCE is shared, so is whatever payload it holds.
 */
package app.ewallet.state;

public final class StateSingletonD extends AbstractState {
    public static final StateSingletonD INSTANCE = new StateSingletonD();
}

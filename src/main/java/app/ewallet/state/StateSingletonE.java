/*
 * Shared state instance; payload writes through INSTANCE replace the value for all its users.
 */
package app.ewallet.state;

public final class StateSingletonE extends AbstractState {
    public static final StateSingletonE INSTANCE = new StateSingletonE();
}

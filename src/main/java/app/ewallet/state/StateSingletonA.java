/*
 * Shared state instance; its payload is visible to every caller that goes through INSTANCE.
 */
package app.ewallet.state;

public final class StateSingletonA extends AbstractState {
    public static final StateSingletonA INSTANCE = new StateSingletonA();
}

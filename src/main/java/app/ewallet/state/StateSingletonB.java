/*
 * Shared state instance; a payload set through INSTANCE is seen by every user of it.
 */
package app.ewallet.state;

public final class StateSingletonB extends AbstractState {
    public static final StateSingletonB INSTANCE = new StateSingletonB();
}

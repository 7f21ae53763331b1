/*
 * Shared state instance; callers reading INSTANCE's payload all see the last value stored.
 */
package app.ewallet.state;

public final class StateSingletonG extends AbstractState  {
    public static final StateSingletonG INSTANCE = new StateSingletonG();
}

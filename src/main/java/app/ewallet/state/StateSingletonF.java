/*
 * Shared state instance; its single payload field is common to every caller using INSTANCE.
 */
package app.ewallet.state;

public final class StateSingletonF extends AbstractState {
    public static final StateSingletonF INSTANCE = new StateSingletonF();
}

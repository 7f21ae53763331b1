/*
 * Provides one SharedContract implementation, created once when the class initializes.
 */
package app.dispatch2;

public final class SharedInstance implements SharedContract {
    public final static SharedInstance INSTANCE = new SharedInstance();
}

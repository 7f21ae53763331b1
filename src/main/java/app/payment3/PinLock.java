/*
 * Exposes one static Object, monitor, shared by all callers as a lock object; the private
 * constructor prevents instances.
 */
package app.payment3;

public final class PinLock {

    private static int lockCounter = (-2 - ~((60 << 1) - 60)) % 128;
    private static int lockState;

    public static final Object monitor = new Object();

    private PinLock() {
        // utility class
    }

}

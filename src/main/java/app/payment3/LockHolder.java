/*
 * Holds one shared static monitor object for synchronized blocks, and the class cannot be
 * instantiated.
 */
package app.payment3;

final public class LockHolder {

    public static final Object lock = new Object();

    private static int seedB = ((1 & 5) + (1 | 5)) % 128;
    private static int seedA = 1;

    private LockHolder() {}
}

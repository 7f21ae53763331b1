/*
 * Holds one static object that code can share as a common monitor for synchronized blocks.
 */
package app.payment3;

public class SharedLock {

    public static final Object LOCK = new Object();

}

/*
 * Declares one static native method, bound at run time through JNI.
 */
package app.payment3;

public class NativeBridge2 {

    public static native void b();

}

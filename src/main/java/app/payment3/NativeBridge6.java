/*
 * Declares one String method whose body lives in native code; the native library must be loaded
 * before b() is called.
 */
package app.payment3;

public class NativeBridge6 {
   public native String b();
}

/*
 * Declares two native methods, each taking an Android Context and a byte array.
 */
package app.payment3;

import android.content.Context;

public class NativeBridge7 {

    public native void b(Context context, byte[] buffer);

    public native void d(Context context, byte[] data);
}

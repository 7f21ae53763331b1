/*
 * Declares four JNI methods that take an Android context or byte arrays.
 */
package app.payment3;

import android.content.Context;

public class NativeCrypto3 {

    public native boolean d(Context context);

    public native void c(Context context, byte[] lv, byte[] bs);

    public native byte[] a(byte[] v);

    public native byte[] e();
}

/*
 * Declares seven native methods whose bodies live outside Java; each takes an Android Context and
 * a byte array, then either three more byte arrays or a String key, and returns a String.
 */
package app.payment3;

import android.content.Context;

public class NativeCipher {

    public native String a(Context context, byte[] data, byte[] b1, byte[] b2, byte[] b3);

    public native String b(Context context, byte[] data, byte[] b1, byte[] b2, byte[] b3);

    public native String c(Context context, byte[] data, byte[] b1, byte[] b2, byte[] b3);

    public native String d(Context context, byte[] data, byte[] b1, byte[] b2, byte[] b3);

    public native String e(Context context, byte[] data, String key);

    public native String f(Context context, byte[] data, String key);

    public native String j(Context context, byte[] data, byte[] b1, byte[] b2, byte[] b3);

}

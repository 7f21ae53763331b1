/*
 * Declares a single native method, implemented outside Java through JNI, that returns a byte
 * array.
 */
package app.payment3;

import android.content.Context;

public class NativeCrypto2 {
    public native byte[] b(Context context, byte[] clientNonce, byte[] ksn, byte[] initialVector);
}

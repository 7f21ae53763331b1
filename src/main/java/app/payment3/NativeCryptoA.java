/*
 * Declares two native byte-array transforms taking an Android context, input, key, IV and AAD.
 */
package app.payment3;

import android.content.Context;

public class NativeCryptoA {

    public native byte[] a(Context ctx, byte[] inputData, byte[] key, byte[] iv, byte[] aad);

    public native byte[] b(Context ctx, byte[] inputData, byte[] key, byte[] iv, byte[] aad);
}

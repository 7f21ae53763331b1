/*
 * Declares one native byte-array transform taking an Android context, input, key and nonce.
 */
package app.payment3;

import android.content.Context;

public class NativeCryptoB {

    public native byte[] a(Context ctx, byte[] input, byte[] key, byte[] nonce);
}

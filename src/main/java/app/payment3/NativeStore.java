/*
 * Declares one native method receiving an Android Context and bytes.
 */
package app.payment3;

import android.content.Context;

public class NativeStore {

    public native void a(Context context, byte[] data);
}

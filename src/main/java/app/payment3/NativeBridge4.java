/*
 * Declares a single native method e, implemented outside Java, that returns bytes for an Android
 * Context.
 */
package app.payment3;

import android.content.Context;

public class NativeBridge4 {

    public native byte[] e(Context context);
}

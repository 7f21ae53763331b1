/*
 * Declares one native method taking an Android Context and returning bytes.
 */
package app.payment3;

import android.content.Context;

public class NativeKeys {

    public native byte[] c(Context context);
}

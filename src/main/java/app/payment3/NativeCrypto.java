package app.payment3;

import android.content.Context;

public class NativeCrypto {

    public native byte[] b(Context context, byte[] data, byte[] key, byte[] params);
}

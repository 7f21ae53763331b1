package app.payment3;

import android.content.Context;

public class NativeKeyStore {

    public native void e(Context context, byte[] data);

    public native void c(Context context, byte[] data);
}

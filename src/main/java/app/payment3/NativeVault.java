package app.payment3;

import android.content.Context;

public class NativeVault {

    public native void b(Context context, byte[] data);

    public native boolean a(Context context, byte[] pin);

    public native byte[] e(Context context, String str, byte[] bArr);
}

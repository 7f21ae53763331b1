package app.payment3;

import android.content.Context;

// Native entry points; the method names are bound by the native library.
public class Encryptor {

    public native byte[] e(Context context, String name, String data);



    public native byte[] b(Context context, String tag, String extra, String name, byte[] nameBytes, int random, byte[] ts, byte[] iv, final byte[] key);

    public native byte[] a(Context context, String input);

    public native byte[] d(Context context, String keyId);

    public native byte[] c(Context context, String keyId);
}

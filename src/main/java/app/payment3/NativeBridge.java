package app.payment3;

import android.content.Context;

import java.util.List;

/**
 * Entry point of the engine's native key library for CipherHelper.fetchList; the library that
 * binds it is not part of this program, so a call throws UnsatisfiedLinkError.
 */
public class NativeBridge {

    public native List<byte[]> a(Context context, byte[] kcv, String arg, String packageName);
}

package app.payment3;

import android.content.Context;

/**
 * Entry point of the engine's native cryptogram library for SecureCryptoService: full and issuer cryptograms.
 * Every method is native; the library that implements them is not here, so a call throws
 * UnsatisfiedLinkError.
 */
public class NativeCryptogram {

    public native byte[] b(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11, byte[] p12, byte[] p13, int p14, String p15);

    public native byte[] a(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11);

    public native byte[] e(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11, byte[] p12, int p13, String p14);
}

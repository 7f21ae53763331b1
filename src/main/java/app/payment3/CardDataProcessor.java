package app.payment3;

import android.content.Context;

/**
 * Entry point of the engine's native cryptogram library for SecureCryptoService: card-data cryptograms (ARQC, binding, data block, session key).
 * Every method is native; the library that implements them is not here, so a call throws
 * UnsatisfiedLinkError.
 */
public class CardDataProcessor {

    public native byte[] g(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11, byte[] p12, int p13, String p14);

    public native byte[] a(Context p0, byte[] p1, byte[] p2, boolean p3);

    public native byte[] e(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11);

    public native byte[] d(Context p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, byte[] p5, byte[] p6, byte[] p7, byte[] p8, byte[] p9, byte[] p10, byte[] p11, byte[] p12, int p13, String p14);

    public native byte[] b(Context p0, byte[] p1, byte[] p2);

    public native byte[] c(Context p0, byte[] p1, byte[] p2);
}

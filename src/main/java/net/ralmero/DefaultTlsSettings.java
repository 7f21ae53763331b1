package net.ralmero;

import protect.runtime.ClassInitializer;

import javax.net.ssl.KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the key managers and the trust manager used for TLS.
 */
public abstract class DefaultTlsSettings {
    public static final byte[] emptyBytesA;
    public static final byte[] emptyBytesB;
    public static KeyManager[] keyManagers;
    public static X509TrustManager trustManager;

    static {
        ClassInitializer.onInitialize(DefaultTlsSettings.class);
        emptyBytesA = new byte[]{};
        emptyBytesB = new byte[]{};
    }

    public static native KeyManager[] a();

    public static native X509TrustManager b();
}

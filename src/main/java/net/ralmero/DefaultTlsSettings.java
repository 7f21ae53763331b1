/*
 * Static holder for TLS key managers and an X509TrustManager; b lazily builds the trust manager
 * from the platform default TrustManagerFactory and caches it in the static field, while a returns
 * the key managers as stored.
 */
package net.ralmero;

import protect.runtime.ClassInitializer;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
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

    /**
     * This class never assigns keyManagers, so a returns null until some caller sets the public
     * field.
     */
    public static KeyManager[] a() {
        return keyManagers;
    }

    public static X509TrustManager b() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust anchors.
                factory.init((KeyStore) null);
                // If several X509TrustManager instances are returned, the last one wins; if none
                // is, the field stays null and the next call tries again.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }
}

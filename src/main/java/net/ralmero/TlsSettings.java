package net.ralmero;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds a reference to {@link SSLSocketFactory}/{@link X509TrustManager} in use in current application.
 */
public interface TlsSettings {

    /**
     * Returns the SSLSocketFactory to be used.
     *
     * @return SSLSocketFactory to be used
     */
    SSLSocketFactory b();

    /**
     * Returns the X509TrustManager instance in use.
     *
     * @return X509TrustManager instance
     */
    X509TrustManager a();
}

/*
 * Builds a TLS SSLContext once, when the object is initialized, from the trust manager and key
 * managers that DefaultTlsSettings provides. It exposes the trust manager and the resulting socket
 * factory through a() and b().
 */
package net.ralmero

import protect.runtime.ClassInitializer
import java.security.GeneralSecurityException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object TlsConfig : TlsSettings {
    lateinit var trustManager: X509TrustManager
    lateinit var socketFactory: SSLSocketFactory

    override fun a(): X509TrustManager = trustManager

    override fun b(): SSLSocketFactory = socketFactory

    init {
        ClassInitializer.onInitialize(TlsConfig::class.java)
        trustManager = DefaultTlsSettings.b()
        val trustManagers = arrayOf<TrustManager>(trustManager)
        val keyManagers = DefaultTlsSettings.a()
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // A null SecureRandom lets the SSLContext use its default source. A
            // GeneralSecurityException here is rethrown unchecked, so the object fails to
            // initialize.
            sslContext.init(keyManagers, trustManagers, null)
            socketFactory = sslContext.socketFactory
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }
}

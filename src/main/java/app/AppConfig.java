/*
 * Builds and caches the OkHttp clients and the Retrofit instance that talk to the engine backend.
 * createClient assembles TLS trust from the platform roots plus extra roots read from a raw
 * resource. It can add a client key store for mutual TLS, and it sets a certificate pinner,
 * timeouts and two interceptors. getPlainClient and getSecureClient each build their client on
 * first call, and getRetrofit is always built over the plain client. Fixed strings come from
 * unscrambleString, where a per-offset system property takes precedence.
 */
package app;

import com.cysafen.cbp.library.R_2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import a.ValueUtils;
import app.payment3.ApiException;
import app.payment3.AppContextHolder;
import app.payment3.ConfigFactory;
import app.payment3.HeaderInterceptor;
import app.payment3.RequestInterceptor2;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.tls.HandshakeCertificates;
import okio.Buffer;
import okio.BufferedSink;
import retrofit2.Retrofit;

public class AppConfig {
    /**
     * Single shared instance; it is null until the first getInstanceSync call.
     */
    private static AppConfig instance = null;
    /**
     * Used for the read, write and connect timeouts in createClient.
     */
    private static final long TIMEOUT_SECONDS = 60;
    /**
     * In unscrambleString it is multiplied by the character index and XORed into each character,
     * and only the low 16 bits survive the cast to char.
     */
    private static long scrambleKey = -3280445690261488928L;
    /**
     * Built on first getRetrofit call and reused afterwards.
     */
    private Retrofit retrofit;
    /**
     * Built by getSecureClient with a client certificate; null until then.
     */
    private OkHttpClient secureClient;
    /**
     * Built by getPlainClient without a client certificate; it also backs the Retrofit instance.
     */
    private OkHttpClient plainClient;
    /**
     * Source table for unscrambleString, indexed by offset plus character position.
     */
    private static char[] scrambledChars = {};

    /**
     * Loads the client key store from raw resource mobile and turns it into key managers; called
     * from createClient only when a client certificate is requested. An IOException while loading
     * is rethrown as GeneralSecurityException, and other exceptions propagate unchanged.
     */
    private KeyManager[] getKeyManagers() throws Exception {
        KeyStore keyStore;
        // The same password unlocks both the store here and its keys in keyManagerFactory.init.
        char[] certPassword = unscrambleString(123, 20, '\ub61e').intern().toCharArray();

        InputStream certificateStream = null;
        try {
            keyStore = KeyStore.getInstance(unscrambleString(143, 3, '\u1fa1').intern());
            certificateStream = AppContextHolder.getAppContext().getResources().openRawResource(R_2.raw.mobile);
            keyStore.load(certificateStream, certPassword);

        } catch (IOException e) {
            throw new GeneralSecurityException(unscrambleString(146, 31, '\u077f').intern(), e);
        }finally {
            // The null check covers openRawResource failing before the stream is assigned;
            // otherwise the stream is closed whether load succeeds or fails.
            if ( certificateStream != null )
                certificateStream.close();
        }

        // Cree le manager qui va utiliser notre certificat
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(unscrambleString(177, 4, '\0').intern());
        keyManagerFactory.init(keyStore, certPassword);
        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

        return keyManagers;
    }

    /**
     * Static entry point so the interceptor's anonymous class can reach wrapRequestBody on a given
     * instance.
     */
    public static RequestBody bufferRequestBody(AppConfig appConfig, final RequestBody body) throws IOException {
        return appConfig.wrapRequestBody(body);
    }

    /**
     * Copies the whole body into memory so its length becomes known. For example, a streamed
     * 12-byte body that reported -1 is replaced by one reporting 12.
     */
    private RequestBody wrapRequestBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        try {
            // The original body is written exactly once, here; everything after reads from the
            // buffer.
            body.writeTo(buffer);
        } catch (IOException e) {
            throw new IOException(unscrambleString(181, 26, '\u1f3b').intern());
        }

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // snapshot does not consume the buffer, so the size stays the same across repeated
                // writes.
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink out) throws IOException {
                // Each call writes a fresh snapshot, so the body can be sent again on a retry.
                out.write(buffer.snapshot());
            }
        };
    }

    /**
     * Synchronized so that concurrent first callers all receive the same object.
     */
    public static synchronized AppConfig getInstanceSync() {
        if ( instance == null ) {
            instance = new AppConfig();
        }
        return instance;
    }

    // Decode une chaine brouillee a partir du tableau statique
    private static String unscrambleString(int offset, int length, char mask) {
        // A value of this machine (TLS protocol, SecureRandom class, client keystore type, password and
        // key manager algorithm) is given as the setting stringtable.AppConfig.<offset>; unset, the hidden one is decoded.
        String setting = System.getProperty("stringtable.AppConfig." + offset);
        // A configured property replaces the decoded value entirely.
        if (setting != null) return setting;
        char[] output = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the table char XOR index*scrambleKey XOR mask, truncated to 16
            // bits.
            output[index] = (char) (scrambledChars[offset + index] ^ (index * scrambleKey) ^ mask);
        }
        return new String(output);
    }

    /**
     * Builds the Retrofit instance only once, with the JSON converter and the HeaderInterceptor
     * executor. If backend.url is set, engine/ is appended to it, so a value ending in /api/ gives
     * /api/engine/. The value must therefore end with a slash for Retrofit to accept it.
     */
    private Retrofit getRetrofit() {
        if (ValueUtils.containsNull(retrofit)) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(JsonConverterFactory.create())
                    .callbackExecutor(HeaderInterceptor.getExecutor())
                    .client(getPlainClient())
                    // The engine's server address is hidden; the setting backend.url of this machine gives it (as DigitizationClient).
                    .baseUrl(System.getProperty("backend.url") != null ? System.getProperty("backend.url") + "engine/"
                            : unscrambleString(0, 17, '\u5a9d').intern()).build();
        }
        return retrofit;
    }

    // private interceptor to buffer the body data when its length is unknown, to be able to send it
    private Interceptor createGzipInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // OkHttp reports -1 for an unknown length; requests with no body or a known length
                // pass through untouched.
                if (originalRequest.body() != null && originalRequest.body().contentLength() == -1) {
                    Request compressedRequest = originalRequest.newBuilder()
                            .method(originalRequest.method(), AppConfig.bufferRequestBody(AppConfig.this, originalRequest.body())).build();
                    return chain.proceed(compressedRequest);
                } else {
                    return chain.proceed(originalRequest);
                }
            }
        };
    }

    // Methode pour la creation d'un client, avec ou sans certificat client
    public OkHttpClient createClient(boolean clientCertificate) {
        // Any checked failure while building is wrapped in a RuntimeException, so callers never
        // see checked exceptions.
        try {
            // Starts from the platform roots, so the extra roots below add to them rather than
            // replace them.
            HandshakeCertificates.Builder httpClientBuilder = new HandshakeCertificates.Builder().addPlatformTrustedCertificates();

            // charge les certificats racine additionnels
            try {
                // The whole extra-root block is best effort. Certificates added before a failure
                // stay trusted, and a failure only skips the rest.
                InputStream certificateStream = AppContextHolder.getAppContext().getResources().openRawResource(R_2.raw.additional_root_certificates);
                String factoryType = unscrambleString(17, 5, '\0').intern();

                Object certificateLoader;
                try {
                    // Obtains a loader through a static method taking factoryType. Unwrapping
                    // InvocationTargetException makes the real cause reach the catch below.
                    certificateLoader = Class.forName(unscrambleString(22, 37, '\u268d').intern())
                            .getMethod(unscrambleString(59, 11, '\uee2e').intern(), String.class).invoke(null, factoryType);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw (Exception) cause;
                }
                Collection<? extends Certificate> certificates;
                try {
                    // Calls a method on that loader with the resource stream to read a collection
                    // of certificates.
                    certificates = (Collection<? extends Certificate>) Class.forName(unscrambleString(22, 37, '\u268d').intern())
                            .getMethod(unscrambleString(70, 20, '\ucebe').intern(), InputStream.class).invoke(certificateLoader, certificateStream);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw (Exception) cause;
                }
                for (Iterator<? extends Certificate> it = certificates.iterator(); it.hasNext(); ) {
                    // An entry that is not an X509Certificate throws ClassCastException here,
                    // which ends the loop through the outer catch.
                    X509Certificate certificate = (X509Certificate) it.next();
                    httpClientBuilder.addTrustedCertificate(certificate);
                }
                certificateStream.close();
            } catch (Exception e) {
                // en cas d'erreur, on continue sans les certificats additionnels
            }

            SSLContext sslContext;

            // When this stays null, the TLS context offers no client certificate.
            KeyManager[] keyManagers = null;
            if (clientCertificate) {
                keyManagers = getKeyManagers();
            }
            CertificatePinner config = ConfigFactory.buildConfig();
            // The same trust manager goes into both the SSLContext and sslSocketFactory, so the
            // two agree on what is trusted.
            TrustManager[] trustManagers = new TrustManager[]{httpClientBuilder.build().trustManager()};
            sslContext = SSLContext.getInstance(unscrambleString(90, 7, '\0').intern());

            SecureRandom random;
            try {
                // Creates the random source reflectively from a class name, using its no-argument
                // constructor.
                random = (SecureRandom) Class.forName(unscrambleString(97, 26, '\u322b').intern())
                        .getDeclaredConstructor(null)
                        .newInstance(null);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw (Exception) cause;
            }
            sslContext.init(keyManagers, trustManagers, random);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // cache(null) turns off response caching. Interceptors run in the order added, so
            // RequestInterceptor2 runs before bodies are buffered, and the pinner applies on top
            // of the trust manager.
            builder.cache(null)
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor2())
                    .addInterceptor(createGzipInterceptor())
                   .certificatePinner(config);
            OkHttpClient client = builder.build();
            return client;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Methode pour obtenir le client plain
    public OkHttpClient getPlainClient() {
        // Not synchronized, so two threads that both see null may each build a client.
        if (ValueUtils.containsNull(plainClient)) {
            plainClient = createClient(false);
        }
        return plainClient;
    }

    // Methode pour safe get retrofit / verifie que la desactivation ne vient pas du serveur
    public <SERVICE> SERVICE getServiceChecked(Class<SERVICE> serviceClass) throws ApiException {
        // Forces the secure client to be built first; if the build fails, createClient throws a
        // RuntimeException instead of returning null. The returned service still goes through
        // getRetrofit, which uses the plain client.
        if (ValueUtils.containsNull(getSecureClient()))
            throw new ApiException(serviceClass);

        return getRetrofit().create(serviceClass);
    }

    // Methode pour obtenir la service retrofit au travers du client plain
    public <SERVICE> SERVICE getService(Class<SERVICE> serviceClass) {
        // Skips the secure-client check and goes straight to the shared Retrofit instance.
        return getRetrofit().create(serviceClass);
    }

    // Methode pour obtenir le client systematiquement avec client certificate.
    public OkHttpClient getSecureClient() {
        // Built with getKeyManagers, so a missing or unreadable key store makes this call throw.
        if (ValueUtils.containsNull(secureClient)) {
            secureClient = createClient(true);
        }
        return secureClient;
    }

}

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

public class AppConfig {
    private static AppConfig instance = null;
    private static final long TIMEOUT_SECONDS = 60;
    private static long scrambleKey = -3280445690261488928L;
    private Retrofit retrofit;
    private OkHttpClient secureClient;
    private OkHttpClient plainClient;
    private static char[] scrambledChars = {};

    private KeyManager[] getKeyManagers() throws Exception {
        KeyStore keyStore;
        char[] certPassword = unscrambleString(123, 20, '\ub61e').intern().toCharArray();

        InputStream certificateStream = null;
        try {
            keyStore = KeyStore.getInstance(unscrambleString(143, 3, '\u1fa1').intern());
            certificateStream = ServiceLocator.get().openRawResource(R_2.raw.mobile);
            keyStore.load(certificateStream, certPassword);

        } catch (IOException e) {
            throw new GeneralSecurityException(unscrambleString(146, 31, '\u077f').intern(), e);
        }finally {
            if ( certificateStream != null )
                certificateStream.close();
        }

        // Cree le manager qui va utiliser notre certificat
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(unscrambleString(177, 4, '\0').intern());
        keyManagerFactory.init(keyStore, certPassword);
        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

        return keyManagers;
    }

    public static RequestBody bufferRequestBody(AppConfig appConfig, final RequestBody body) throws IOException {
        return appConfig.wrapRequestBody(body);
    }

    private RequestBody wrapRequestBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        try {
            body.ᐝ(buffer);
        } catch (IOException e) {
            throw new IOException(unscrambleString(181, 26, '\u1f3b').intern());
        }

        return new RequestBody() {
            @Override
            public MediaType ˏ() {
                return body.ˏ();
            }

            @Override
            public long ˋ() {
                return buffer.ˋ();
            }

            @Override
            public void ᐝ(BufferedSink out) throws IOException {
                out.ʻ(bgn.ˏ(buffer.ʻ(), (int) buffer.ˋ()));
            }
        };
    }

    public static synchronized AppConfig getInstanceSync() {
        if ( instance == null ) {
            instance = new AppConfig();
        }
        return instance;
    }

    // Decode une chaine brouillee a partir du tableau statique
    private static String unscrambleString(int offset, int length, char mask) {
        char[] output = new char[length];
        for (int index = 0; index < length; index++) {
            output[index] = (char) (scrambledChars[offset + index] ^ (index * scrambleKey) ^ mask);
        }
        return new String(output);
    }

    private Retrofit getRetrofit() {
        if (ValueUtils.isNull(retrofit)) {
            retrofit = new Retrofit.Builder()
                    .ˊ(JsonConverterFactory.create())
                    .ˎ(bir.ᐝ())
                    .ˊ(ThreadHelper.getExecutor())
                    .ˋ(getPlainClient())
                    .ˏ(unscrambleString(0, 17, '\u5a9d').intern()).ˋ();
        }
        return retrofit;
    }

    // private interceptor to buffer the body data when its length is unknown, to be able to send it
    private Interceptor createGzipInterceptor() {
        return new Interceptor() {
            @Override
            public Response ᐝ(Chain chain) throws IOException {
                Request originalRequest = chain.ᐝ();
                if (originalRequest.ˋ().ˋ() == -1) {
                    Request compressedRequest = originalRequest.ʼ()
                            .ˊ(originalRequest.ˎ(), AppConfig.bufferRequestBody(AppConfig.this, originalRequest.ˋ())).ˊ();
                    return chain.ˏ(compressedRequest);
                } else {
                    return chain.ˏ(originalRequest);
                }
            }
        };
    }

    // Methode pour la creation d'un client, avec ou sans certificat client
    public OkHttpClient createClient(boolean clientCertificate) {
        try {
            HandshakeCertificates.Builder httpClientBuilder = new HandshakeCertificates.Builder().ˎ();

            // charge les certificats racine additionnels
            try {
                InputStream certificateStream = ServiceLocator.get().openRawResource(R_2.raw.additional_root_certificates);
                String factoryType = unscrambleString(17, 5, '\0').intern();

                Object certificateLoader;
                try {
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
                    X509Certificate certificate = (X509Certificate) it.next();
                    httpClientBuilder.ᐝ(certificate);
                }
                certificateStream.close();
            } catch (Exception e) {
                // en cas d'erreur, on continue sans les certificats additionnels
            }

            SSLContext sslContext;

            KeyManager[] keyManagers = null;
            if (clientCertificate) {
                keyManagers = getKeyManagers();
            }
            bcr config = ConfigFactory.buildConfig();
            TrustManager[] trustManagers = new TrustManager[]{httpClientBuilder.ˋ().ι()};
            sslContext = SSLContext.getInstance(unscrambleString(90, 7, '\0').intern());

            SecureRandom random;
            try {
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
            builder.ˊ((bco) null)
                    .ˏ(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .ᐝ(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .ˋ(TIMEOUT_SECONDS, TimeUnit.SECONDS).ˊ(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .ᐝ(new ClientInterceptor())
                    .ᐝ(new RequestInterceptor2())
                    .ᐝ(createGzipInterceptor())
                   .ˊ(config);
            OkHttpClient client = builder.ˎ();
            return client;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Methode pour obtenir le client plain
    public OkHttpClient getPlainClient() {
        if (ValueUtils.isNull(plainClient)) {
            plainClient = createClient(false);
        }
        return plainClient;
    }

    // Methode pour safe get retrofit / verifie que la desactivation ne vient pas du serveur
    public <SERVICE> SERVICE getServiceChecked(Class<SERVICE> serviceClass) throws ApiException {
        if ( !ErrorCodes.getSecureClient().isEnabled() )
            throw new ApiException(serviceClass);

        return getRetrofit().ᐝ(serviceClass);
    }

    // Methode pour obtenir la service retrofit au travers du client plain
    public <SERVICE> SERVICE getService(Class<SERVICE> serviceClass) {
        return getRetrofit().ᐝ(serviceClass);
    }

    // Methode pour obtenir le client systematiquement avec client certificate.
    public OkHttpClient getSecureClient() {
        if (ValueUtils.isNull(secureClient)) {
            secureClient = createClient(true);
        }
        return secureClient;
    }

}

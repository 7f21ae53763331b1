/*
 * Builds a TLS socket factory around a caller-supplied X509TrustManager, together with a hostname
 * verifier that must agree with a base verifier and with that trust manager's verdict on the peer
 * chain, then installs both on HttpsURLConnection instances. Both public constructors lead into
 * one private constructor, which creates and initializes the context. configureConnection then
 * sets the verifier and the factory, by field when TlsCompat can and by setter otherwise, and
 * reads both back. Class, method and field names are rebuilt at run time by decode from a byte
 * table, and two static counters are updated across all calls.
 */
package app.payment3;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsConfig {

    /**
     * Static counters shared by decode and by every public method; each update reduces modulo 128,
     * so both stay within 0 to 127, and parity checks read them.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    /**
     * Byte table that decode reads its deltas from; indexed elements of it also serve as decode's
     * keys.
     */
    private static final byte[] ENCODED = {};

    // Rebuilds a string from the packed byte table; each byte is a delta to the previous character.
    private static String decode(short sizeKey, int offsetKey, short seed) {
        // The output is 32 minus sizeKey bytes long, the first byte is seed plus 84, and deltas
        // are read from table index 205 minus offsetKey onward. For example, sizeKey 29 gives
        // three bytes, and seed 1 with deltas 5 and 2 yields 85, 87 and 86.
        int counter = secondaryCounter;
        primaryCounter = (counter + 25) % 128;
        byte[] source = ENCODED;
        int value = seed + 84;
        int position = 205 - offsetKey;
        byte[] result = new byte[32 - sizeKey];
        int last = 31 - sizeKey;
        int index;
        if (source == null) {
            counter += 31;
            primaryCounter = counter % 128;
            index = 0;
            value = last + value - 3;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor takes each byte as the low eight bits of a
                // char whose high byte is 0, so bytes map to chars 0 to 255 without a charset.
                return new String(result, 0);
            }
            index++;
            byte delta = source[position];
            secondaryCounter = (primaryCounter + 49) % 128;
            // Each stored delta is offset by 3, so a table byte of 3 repeats the previous
            // character.
            value = value + delta - 3;
            position++;
        }
    }

    /**
     * HlogStateView holds the socket factory made by the context; configureConnection installs
     * this exact object and later tests it by identity.
     */
    private final SSLSocketFactory HlogStateView;
    private final HostnameVerifier hostnameVerifier;

    /**
     * Builds the trust manager from the key store through TrustChains, so the TLS context and the
     * hostname verifier both check against that store.
     */
    public TlsConfig(KeyStore keyStore) {
        this(TrustChains.createTrustManager(keyStore));
    }

    /**
     * The cast only selects the private constructor; from here on the pinning manager is used as a
     * plain X509TrustManager.
     */
    public TlsConfig(PinningTrustManager pinningTrustManager) {
        this((X509TrustManager) pinningTrustManager);
    }

    private TlsConfig(X509TrustManager x509TrustManager) {
        try {
            try {
                byte[] data = ENCODED;
                // The string passed as the single argument to the static factory that creates the
                // context.
                String defaultAlgorithm = decode(data[83], 53, data[35]);
                SSLContext instance;
                try {
                    Object[] args = new Object[]{defaultAlgorithm};
                    Class contextClass = Class.forName(decode(data[38], data[38] | 193, data[25]));
                    short methodKey = data[35];
                    String methodName = decode(data[34], methodKey, (byte) (methodKey | 19));
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = String.class;
                    // The method is invoked with a null receiver, so it must be static; it takes
                    // one String, and its result is cast to SSLContext.
                    instance = (SSLContext) contextClass.getMethod(methodName, paramTypes).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps failures thrown by the called method, so the cause is
                    // rethrown to let the algorithm and key-management exceptions reach their
                    // handlers below; lookup failures, which have no cause, propagate as they are.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
                // TlsCompat gets the first chance to attach the trust manager; only when it
                // reports false is the context initialized reflectively here.
                if (!TlsCompat.installTrustManager(instance, x509TrustManager)) {
                    Object[] initArgs = new Object[3];
                    // Null key managers mean no client certificate is offered, and the single
                    // trust manager decides server trust; the third argument is also left null.
                    initArgs[0] = null;
                    initArgs[1] = new TrustManager[]{x509TrustManager};
                    initArgs[2] = null;
                    try {
                        Class contextClass = Class.forName(decode(data[38], data[38] | 193, data[25]));
                        String methodName = decode((byte) (data[83] - 1), 138, data[34]);
                        Class[] paramTypes = new Class[3];
                        paramTypes[0] = KeyManager[].class;
                        paramTypes[1] = TrustManager[].class;
                        paramTypes[2] = Class.forName(decode(data[65], 178, data[25]));
                        contextClass.getMethod(methodName, paramTypes).invoke(instance, initArgs);
                    } catch (Throwable e2) {
                        Throwable cause2 = e2.getCause();
                        if (cause2 == null) {
                            throw e2;
                        }
                        throw cause2;
                    }
                }
                SSLSocketFactory factory;
                try {
                    Class contextClass = Class.forName(decode(data[38], data[38] | 193, data[25]));
                    short methodKey = data[106];
                    // For a table byte k the seed is 2 times (k or 4) minus (k xor 4), which
                    // equals k plus 4; with k set to 1, that is 10 minus 5, giving 5.
                    String methodName = decode(data[48], methodKey, (byte) (((methodKey | 4) << 1) - (methodKey ^ 4)));
                    factory = (SSLSocketFactory) contextClass.getMethod(methodName, new Class[0]).invoke(instance, new Object[0]);
                } catch (Throwable e3) {
                    Throwable cause3 = e3.getCause();
                    if (cause3 == null) {
                        throw e3;
                    }
                    throw cause3;
                }
                this.HlogStateView = factory;
                // The verifier shares the trust manager, so hostname checks consult the same trust
                // rules as the socket factory.
                this.hostnameVerifier = new ChainTrustingHostnameVerifier(x509TrustManager);
            } catch (NoSuchAlgorithmException e4) {
                // Checked context errors are turned into unchecked ones, so the constructor
                // declares nothing.
                throw new RuntimeException(e4);
            } catch (KeyManagementException e5) {
                throw new RuntimeException(e5);
            }
        } catch (Throwable th) {
            // Any other throwable, including causes rethrown from reflection, leaves unchanged and
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Installs this config's verifier and factory on the connection, then reads both back. It
     * returns true only when the connection reports the very same objects, so false means one of
     * them was refused or replaced.
     */
    public boolean configureConnection(HttpsURLConnection httpsURLConnection) {
        try {
            byte[] data = ENCODED;
            int state = primaryCounter + 99;
            secondaryCounter = state % 128;
            verifierApplied:
            {
                // Counter parity picks which of two field names is handed to TlsCompat; if setting
                // that field fails, the verifier is applied through the connection's public setter
                // instead.
                if (state % 2 != 0) {
                    if (TlsCompat.setFieldValue(httpsURLConnection, decode(data[98], 50, data[8]), this.hostnameVerifier)) {
                        break verifierApplied;
                    }
                } else if (TlsCompat.setFieldValue(httpsURLConnection, decode(data[48], 104, data[63]), this.hostnameVerifier)) {
                    break verifierApplied;
                }
                primaryCounter = (secondaryCounter + 73) % 128;
                try {
                    // Looks up the connection class by name and calls its one-argument setter
                    // taking a HostnameVerifier on this connection.
                    Class connectionClass = Class.forName(decode(data[35], data[35] | 135, data[25]));
                    String methodName = decode((byte) (data[37] - 1), 51, data[55]);
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = HostnameVerifier.class;
                    connectionClass.getMethod(methodName, paramTypes).invoke(httpsURLConnection, new Object[]{this.hostnameVerifier});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        throw e;
                    }
                    throw cause;
                }
            }
            byte fieldKey = data[48];
            // The same pattern applies to the socket factory: a direct field write comes first,
            // with the setter taking an SSLSocketFactory as the fallback.
            if (!TlsCompat.setFieldValue(httpsURLConnection, decode(fieldKey, fieldKey | 137, data[55]), this.HlogStateView)) {
                int current = primaryCounter;
                int next = (current ^ 11) + ((current & 11) << 1);
                secondaryCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                try {
                    Class connectionClass = Class.forName(decode(data[35], data[35] | 135, data[25]));
                    String methodName = decode((byte) (data[37] - 1), 89, data[55]);
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = SSLSocketFactory.class;
                    connectionClass.getMethod(methodName, paramTypes).invoke(httpsURLConnection, new Object[]{this.HlogStateView});
                } catch (Throwable e3) {
                    Throwable cause3 = e3.getCause();
                    if (cause3 == null) {
                        throw e3;
                    }
                    throw cause3;
                }
            }
            secondaryCounter = (primaryCounter + 7) % 128;
            Object currentVerifier;
            try {
                Class connectionClass = Class.forName(decode(data[35], data[35] | 135, data[25]));
                // Reads the verifier back through a no-argument getter to confirm the installation
                // took effect.
                String methodName = decode((byte) (data[37] - 1), 33, (byte) (data[63] - 1));
                currentVerifier = connectionClass.getMethod(methodName, new Class[0]).invoke(httpsURLConnection, new Object[0]);
            } catch (Throwable e4) {
                Throwable cause4 = e4.getCause();
                if (cause4 == null) {
                    throw e4;
                }
                throw cause4;
            }
            // Identity, not equals, is compared, so an equal but different verifier still counts
            // as not installed.
            if (currentVerifier == this.hostnameVerifier) {
                int next = primaryCounter + 89;
                secondaryCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                Object currentFactory;
                try {
                    Class connectionClass = Class.forName(decode(data[35], data[35] | 135, data[25]));
                    // Reads the factory back through its no-argument getter in the same way.
                    String methodName = decode((byte) (data[37] - 1), -data[8], (byte) (data[63] - 1));
                    currentFactory = connectionClass.getMethod(methodName, new Class[0]).invoke(httpsURLConnection, new Object[0]);
                } catch (Throwable e5) {
                    Throwable cause5 = e5.getCause();
                    if (cause5 == null) {
                        throw e5;
                    }
                    throw cause5;
                }
                if (currentFactory == this.HlogStateView) {
                    int current = primaryCounter;
                    secondaryCounter = ((current ^ 17) + ((current & 17) << 1)) % 128;
                    return true;
                }
            }
            // Reached when either the verifier or the factory on the connection is not this
            // config's instance.
            return false;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as is, checked or
        // not; the return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Hostname verifier that first asks a base verifier and, when that agrees, also runs the peer
     * chain through the given trust manager.
     */
    public static final class ChainTrustingHostnameVerifier implements HostnameVerifier {

        private static byte[] encoded = null;
        private static int secondaryCounter;
        /**
         * Read once from a public static field of a class named at run time, and shared by all
         * instances.
         */
        private static final HostnameVerifier baseVerifier;
        private static int primaryCounter;
        private final X509TrustManager trustManager;

        static {
            // primaryCounter is set before initData and decode run, because decode reads it;
            // initData fills the table that decode reads.
            try {
                primaryCounter = 1;
                initData();
                byte[] data = encoded;
                byte classKey = data[10];
                Class verifierOwner = Class.forName(decode(classKey, data[44], classKey));
                byte fieldKey = data[44];
                // Passing null to get reads a static field, so the named field must be static and
                // hold a HostnameVerifier.
                baseVerifier = (HostnameVerifier) verifierOwner.getField(decode(fieldKey, data[10], fieldKey)).get(null);
                int current = secondaryCounter;
                primaryCounter = ((current & 7) + (current | 7)) % 128;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public ChainTrustingHostnameVerifier(X509TrustManager x509TrustManager) {
            this.trustManager = x509TrustManager;
        }

        // Rebuilds a string from the packed byte table; each byte is a delta to the previous character.
        private static String decode(short startKey, int valueKey, byte lengthKey) {
            // The output is lengthKey times 17 plus 24 bytes long, and the first byte is 111 minus
            // 28 times valueKey. The first delta is read at index 44 minus 40 times startKey,
            // because position advances before each read. With lengthKey 0, valueKey 1 and
            // startKey 1, that gives 24 bytes starting at 83, with deltas read from index 4 on.
            int counter = (primaryCounter + 101) % 128;
            secondaryCounter = counter;
            int value = 111 - valueKey * 28;
            byte[] source = encoded;
            int scaled = lengthKey * 17;
            int position = 43 - startKey * 40;
            byte[] result = new byte[scaled + 24];
            int last = scaled + 23;
            done:
            {
                int delta;
                int index;
                if (source == null) {
                    counter += 11;
                    primaryCounter = counter % 128;
                    delta = last;
                    index = 0;
                } else {
                    index = 0;
                    result[index] = (byte) value;
                    if (index == last) {
                        break done;
                    }
                    position++;
                    index++;
                    delta = source[position];
                }
                while (true) {
                    // Deltas here are offset by 1, so a table byte of -1 repeats the previous
                    // character.
                    value = value + delta + 1;
                    primaryCounter = (secondaryCounter + 53) % 128;
                    result[index] = (byte) value;
                    if (index == last) {
                        break;
                    }
                    position++;
                    index++;
                    delta = source[position];
                }
            }
            return new String(result, 0);
        }

        private static void initData() {
            // Called from the static initializer before any decode runs.
            encoded = new byte[]{};
        }

        @Override
        public final boolean verify(String hostname, SSLSession session) {
            // Both checks must pass: the base verifier's result gates the chain check, and any
            // certificate or SSL error during that check becomes false instead of an exception.
            int current = secondaryCounter;
            int next = (current & 41) + (current | 41);
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                baseVerifier.verify(hostname, session);
                throw null;
            } else if (!baseVerifier.verify(hostname, session)) {
                int failed = secondaryCounter + 91;
                primaryCounter = failed % 128;
                if (failed % 2 == 0) {
                    throw null;
                }
                return false;
            } else {
                try {
                    // getPeerCertificates throws SSLPeerUnverifiedException, which is an
                    // SSLException, when the peer was not authenticated; the catch below maps that
                    // to false.
                    X509Certificate[] chain = TrustChains.prepareChain((X509Certificate[]) session.getPeerCertificates());
                    // The default TrustManagerFactory algorithm name is passed as the authType
                    // string.
                    this.trustManager.checkServerTrusted(chain, TrustManagerFactory.getDefaultAlgorithm());
                } catch (CertificateException | SSLException e) {
                    return false;
                }
                int state = primaryCounter;
                secondaryCounter = ((state ^ 125) + ((state & 125) << 1)) % 128;
                return true;
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

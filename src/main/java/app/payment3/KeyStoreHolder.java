/*
 * Loads a KeyStore from the supplied stream and password when constructed, with the store type
 * name built by decodeText. getCertificate then reads an X509 certificate under an alias that
 * decodeText also produces. Load errors are swallowed, so a holder can exist with a store that
 * failed to load. In that case keyStore stays null if getInstance failed, or is left unloaded if
 * load failed.
 */
package app.payment3;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class KeyStoreHolder {

    private static final String nullLabel = null;
    private static int shiftKey = 295;
    private InputStream stream;
    private String password;
    private KeyStore keyStore;
    /**
     * Both flags start true and nothing in this class clears them, so decodeText always takes its
     * first mode.
     */
    private static boolean useCharTableA = true;
    private static boolean useCharTableB = true;
    private static char[] charTable = {};
    private static int opIndex;
    private static int opState = 1;

    public KeyStoreHolder(InputStream fIS, String pwd) {
        stream = fIS;
        password = pwd;
        loadKeyStore();
    }

    // Rebuilds an obfuscated string from the character table.
    private static String decodeText(int n, String appname, int[] index, String clazz) {
        try {
            opState = (opIndex + 63) % 128;
            char[] indexes = clazz != null ? clazz.toCharArray() : null;
            byte[] arr = appname != null ? appname.getBytes("") : null;
            char[] table = charTable;
            int key = shiftKey;
            char[] output;
            if (useCharTableB) {
                int check = opIndex + 27;
                opState = check % 128;
                output = new char[arr.length];
                // The parity of opIndex + 27 decides whether the first output char is filled or
                // left as the zero char.
                int index1 = check % 2 == 0 ? 1 : 0;
                for (int i = index1; i < output.length; i++) {
                    output[i] = (char) (table[arr[output.length - 1 - i] + n] - key);
                }
                return new String(output);
            }
            if (useCharTableA) {
                output = new char[indexes.length];
                int i = 0;
                while (i < output.length) {
                    int check = opIndex + 119;
                    opState = check % 128;
                    if (check % 2 == 0) {
                        output[i] = (char) (table[indexes[0] - n] << key);
                        i += 76;
                    } else {
                        output[i] = (char) (table[indexes[output.length - 1 - i] - n] - key);
                        i++;
                    }
                }
                String result = new String(output);
                opIndex = (opState + 31) % 128;
                return result;
            }
            output = new char[index.length];
            int i = 0;
            while (i < output.length) {
                int check = opIndex + 101;
                opState = check % 128;
                if (check % 2 == 0) {
                    output[i] = (char) (table[index[output.length / 0 * i] - n] * key);
                    i += 106;
                } else {
                    output[i] = (char) (table[index[output.length - 1 - i] - n] - key);
                    i++;
                }
            }
            return new String(output);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs once from the constructor; a null stream makes load create an empty store, and a null
     * password throws NullPointerException, which is not among the caught exceptions.
     */
    private void loadKeyStore() {
        opState = (opIndex + 115) % 128;
        try {
            String ksType = decodeText(127, "", null, nullLabel).intern();
            keyStore = KeyStore.getInstance(ksType);
            char[] keyStorePwd = password.toCharArray();
            keyStore.load(stream, keyStorePwd);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            // ignore
        }
        opIndex = (opState + 71) % 128;
    }

    public X509Certificate getCertificate() {
        X509Certificate cert;
        opState = (opIndex + 49) % 128;
        // The parity of opIndex + 49 picks a table offset of 117 or 127 for building the alias
        // name.
        if ((opIndex + 49) % 2 == 0) {
            String certStr = decodeText(117, "", null, nullLabel);
            try {
                // KeyStore.getCertificate returns null for an unknown alias, and the cast throws
                // ClassCastException if the entry holds a certificate that is not X509.
                cert = (X509Certificate) keyStore.getCertificate(certStr.intern());
            } catch (KeyStoreException e) {
                // An unloaded store makes getCertificate throw KeyStoreException, which surfaces
                // here as an unchecked SecurityException.
                throw new SecurityException(e);
            }
        } else {
            String certStr = decodeText(127, "", null, nullLabel);
            try {
                cert = (X509Certificate) keyStore.getCertificate(certStr.intern());
            } catch (KeyStoreException e) {
                throw new SecurityException(e);
            }
        }
        int check = opIndex + 1;
        opState = check % 128;
        if (check % 2 == 0) {
            throw null;
        }

        return cert;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged while callers can still write
        // throw rethrow(...).
        throw (T) thrown;
    }
}

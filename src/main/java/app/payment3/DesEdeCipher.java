/*
 * Encrypts and decrypts data with Triple DES (DESede) for a card session, keeping ready-made
 * cipher objects in the shared AbstractCipher.cipherCache, keyed by transformation name. The
 * constructor fills that cache with one cipher for each of CipherSpec FIRST to FOURTH, registers a
 * SecretKeyFactory and sets defaultKey to CipherParams.emptyKey. transformWithIv looks up the
 * cached cipher, builds a key from raw bytes, initialises the cipher with or without an IV, and
 * runs the data through it. It holds the cache's lock for the whole time. Cipher calls go through
 * reflection, with the class and method names rebuilt by decode.
 */
package app.payment3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEdeCipher extends AbstractCardSession {

    private static final Logger logger;
    /**
     * Source table for decode: each call reads length chars starting at offset, so offset + length
     * must stay within its bounds.
     */
    private static char[] encodedChars;
    private static long charKey;
    private static int counter = 1;
    private static int parity;
    static {
        initStrings();
        logger = Logger.getGlobal();
        int next = counter + 43;
        parity = next % 128;
        if (next % 2 != 0) {
            int unused = 32 / 0;
        }
    }

    /**
     * Must run before any decode call, which is why the static initialiser calls it before
     * anything else.
     */
    public static void initStrings() {
        encodedChars = new char[]{};
        charKey = 3029907409866692460L;
    }

    // Rebuilds a string from the encoded character table
    private static String decode(int offset, int length, char key) {
        int next = counter + 63;
        parity = next % 128;
        char[] chars;
        int index;
        if (next % 2 != 0) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        for (; index < length; index++) {
            counter = (parity + 89) % 128;
            // Char i is the low 16 bits of encodedChars[offset + i] XOR i * charKey XOR key; for
            // example, with key '\0' and i = 0 the table char passes through unchanged.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * charKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Calls a static factory found by reflection on the class and method named by decode, passing
     * the transformation and provider, and returns the object it creates.
     */
    private static Object newCipher(String transformation, Provider provider) throws Throwable {
        try {
            Object[] args = {transformation, provider};
            return Class.forName(decode(0, 19, '\0').intern())
                    .getMethod(decode(19, 11, '\u4262').intern(), String.class, Provider.class).invoke(null, args);
        } catch (Throwable e) {
            // The reflective call wraps the factory's own exception, so its cause is rethrown to
            // let callers see the real error; a throwable without a cause is rethrown as is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    public DesEdeCipher() {
        super();

        try {
            try {
                // Every spec name maps to a cipher from the same provider; putting a name again
                // replaces the earlier entry, so each new instance refreshes the shared cache.
                Map ciphers = AbstractCipher.cipherCache;
                ciphers.put(CipherSuites.CipherSpec.FIRST.getName(),
                        newCipher(CipherSuites.CipherSpec.FIRST.getName(), AbstractCipher.provider));
                ciphers.put(CipherSuites.CipherSpec.SECOND.getName(),
                        newCipher(CipherSuites.CipherSpec.SECOND.getName(), AbstractCipher.provider));
                ciphers.put(CipherSuites.CipherSpec.THIRD.getName(),
                        newCipher(CipherSuites.CipherSpec.THIRD.getName(), AbstractCipher.provider));
                ciphers.put(CipherSuites.CipherSpec.FOURTH.getName(),
                        newCipher(CipherSuites.CipherSpec.FOURTH.getName(), AbstractCipher.provider));

                keyFactories.put(decode(30, 6, '\ue53e').intern(),
                                 SecretKeyFactory.getInstance(decode(30, 6, '\ue53e').intern()));
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                // A missing algorithm or padding is only logged and the constructor still
                // completes; entries put before the failure stay in the cache and the rest are
                // absent.
                DesEdeCipher.logger.log(Level.WARNING, e.getMessage(), e);
            }

            defaultKey = CipherParams.emptyKey;
        } catch (Throwable e) {
            // Any other throwable, including a cause unwrapped by newCipher, leaves the
            // constructor unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * The mode argument is passed unchanged to the cipher's init call, and the cipher is looked up
     * by the exact transformation string.
     */
    @Override
    public byte[] transformWithIv(byte[] sensitiveData, byte[] keyBytes, String transformation, int mode, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        try {
            byte[] result;

            Map<String, Cipher> ciphers = AbstractCipher.cipherCache;
            // The lock covers lookup, init and processing because a cached cipher keeps state
            // between init and processing, and a concurrent caller would overwrite it.
            synchronized (ciphers) {
                Cipher cipher = ciphers.get(transformation);
                // DESedeKeySpec uses the first 24 bytes of keyBytes and throws InvalidKeyException
                // when fewer are given; a new SecretKey is generated on every call.
                SecretKey key = keyFactories.get(decode(30, 6, '\ue53e').intern())
                        .generateSecret(new DESedeKeySpec(keyBytes));

                // Only SECOND and THIRD take an IV; when the caller passes none, the shared
                // CipherParams.iv is used, so these two always get one.
                if (iv == null && (transformation.equalsIgnoreCase(CipherSuites.CipherSpec.SECOND.getName()) ||
                        transformation.equalsIgnoreCase(CipherSuites.CipherSpec.THIRD.getName()))) {
                    iv = DesEdeCipher.CipherParams.iv.getIV();
                }

                // Any other transformation goes to the two-argument init and ignores iv, even a
                // non-null one.
                if (iv != null && (transformation.equalsIgnoreCase(CipherSuites.CipherSpec.SECOND.getName()) ||
                        transformation.equalsIgnoreCase(CipherSuites.CipherSpec.THIRD.getName()))) {
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    try {
                        Object[] args = {mode, key, ivParameterSpec};
                        Class.forName(decode(0, 19, '\0').intern())
                                .getMethod(decode(36, 4, '\u3af6').intern(), int.class, Key.class,
                                        AlgorithmParameterSpec.class).invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    try {
                        Object[] args = {mode, key};
                        Class.forName(decode(0, 19, '\0').intern())
                                .getMethod(decode(36, 4, '\u3af6').intern(), int.class, Key.class).invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }

                try {
                    Object[] args = {sensitiveData};
                    result = (byte[]) Class.forName(decode(0, 19, '\0').intern())
                            .getMethod(decode(40, 7, '\uc7aa').intern(), byte[].class).invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Labeled getDefaultKey() {
        counter = (parity + 99) % 128;
        // Returns CipherParams.params, which is CipherSpec.FIRST, not the defaultKey bytes set by
        // the constructor or onData.
        Labeled defaultKey = CipherParams.params;
        int next = parity + 33;
        counter = next % 128;
        if (next % 2 == 0) {
            int unused = 82 / 0;
        }
        return defaultKey;
    }

    @Override
    public void onData(byte[] data) {
        // Expand key to 192 bits as expected by DESede
        if (data.length == 16) {
            counter = (parity + 111) % 128;
            defaultKey = new byte[24];
            // A 16-byte key becomes K1|K2|K1: bytes b0..b15 are copied whole, then b0..b7 again at
            // positions 16 to 23.
            System.arraycopy(data, 0, defaultKey, 0, 16);
            System.arraycopy(data, 0, defaultKey, 16, 8);
        } else {
            // Any other length is stored as the same array reference without checking, so later
            // changes to data show through defaultKey.
            defaultKey = data;
        }
        int next = counter + 97;
        parity = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and no value is
        // ever returned; callers write throw sneakyThrow(e) only to satisfy the compiler.
        throw (T) thrown;
    }

    /**
     * Interface fields are implicitly public static final, but the arrays they point to stay
     * mutable and are shared by every user.
     */
    public interface CipherParams {
        /**
         * 24 bytes is the DESede key length, so DESedeKeySpec accepts this array directly.
         */
        byte[] emptyKey = new byte[24];
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
        Labeled params = CipherSuites.CipherSpec.FIRST;

        String ALGORITHM = "DESede";
    }


}

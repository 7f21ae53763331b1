/*
 * Encrypts with the private key and decrypts with the public key of the supplied KeyPair, both
 * through a Bouncy Castle provider created once in the static initializer. Each operation obtains
 * its class and method names from decodeLiteral and calls them reflectively. It gets a cipher
 * instance for a decoded transformation, initialises it with a mode and a key, and processes the
 * whole input in one final call. Reflective wrappers are unwrapped to their cause, the five
 * checked crypto exceptions become WalletException, and all throwables leave through sneakyThrow
 * without being declared.
 */
package app.payment3;

import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class KeyPairCipher implements CipherOperations {
    /**
     * charTable, tableOffset and the two mode flags configure decodeLiteral and are assigned in
     * initTable.
     */
    private static char[] charTable;
    private static int tableOffset;
    private static boolean useCharArrayMode;
    private static boolean useByteMode;
    private final KeyPair keyPair;
    public static final String NULL_TEXT = null;
    /**
     * One provider instance is shared by every KeyPairCipher and is passed to each
     * getInstance-style lookup.
     */
    public static final Provider PROVIDER;

    // Rolling counters; the parity of a sum selects which literal is decoded.
    private static int stateCounter = 1;
    private static int stateIndex;

    static {
        // The decoding parameters are set before the provider is created. Once initialisation
        // finishes, stateCounter is (0 + 11) % 128 = 11.
        initTable();
        PROVIDER = new BouncyCastleProvider();
        stateCounter = (stateIndex + 11) % 128;
    }

    /**
     * The key pair is kept as given; its private half is used for encryption and its public half
     * for decryption.
     */
    public KeyPairCipher(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /**
     * With useByteMode set to true here, decodeLiteral takes its byte branch.
     */
    public static void initTable() {
        tableOffset = 256;
        useCharArrayMode = true;
        useByteMode = true;
        charTable = new char[]{};
    }

    /**
     * Uses the same reversed walk as CardService.decodeLiteral: each byte, char or code point is
     * taken from the end, shifted by seed, looked up in charTable, and reduced by tableOffset.
     * Every throwable, including the checked encoding exception, is rethrown unchecked through
     * sneakyThrow.
     */
    private static String decodeLiteral(int seed, String text, int[] codePoints, String inputText) {
        try {
            Object sourceChars = inputText;
            Object sourceBytes = text;

            if (inputText != null) {
                stateIndex = (stateCounter + 11) % 128;
                sourceChars = inputText.toCharArray();
            }

            char[] chars = (char[]) sourceChars;
            byte[] bytes = (byte[]) (sourceBytes != null ? text.getBytes("") : sourceBytes);

            char[] table = charTable;
            int offset = tableOffset;
            boolean mode = useByteMode;
            char[] result;

            if (mode) {
                int length = bytes.length;
                result = new char[length];
                for (int i = 0; i < length; ++i) {
                    stateCounter = (stateIndex + 1) % 128;
                    result[i] = (char) (table[bytes[length - 1 - i] + seed] - offset);
                }
            } else if (useCharArrayMode) {
                int length = chars.length;
                result = new char[length];
                for (int i = 0; i < length; ++i) {
                    result[i] = (char) (table[chars[length - 1 - i] - seed] - offset);
                    stateCounter = (stateIndex + 41) % 128;
                }
            } else {
                int length = codePoints.length;
                result = new char[length];
                for (int i = 0; i < length; ++i) {
                    result[i] = (char) (table[codePoints[length - 1 - i] - seed] - offset);
                }
            }

            return new String(result);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public byte[] encrypt(byte[] data) throws WalletException {
        try {
            // Example: with stateCounter at 11, sum is 68, which is even, so the transformation
            // comes from the seed-127 literal; an odd sum would select the seed-103 literal
            // instead.
            int sum = stateCounter + 57;
            stateIndex = sum % 128;
            boolean mode = sum % 2 != 0;

            try {
                String transform = mode
                        ? decodeLiteral(103, "", null, null).intern()
                        : decodeLiteral(127, "", null, null).intern();

                Object cipherInstance;
                try {
                    Class<?> cipherClass = Class.forName(decodeLiteral(127, "", null, null).intern());
                    // The method is looked up with a String and a Provider parameter and invoked
                    // with a null receiver, so it must be static.
                    Method getInstance = cipherClass.getMethod(decodeLiteral(127, "", null, null).intern(),
                            String.class, Provider.class);
                    cipherInstance = getInstance.invoke(null, transform, PROVIDER);
                } catch (Throwable e) {
                    // unwrap the reflective InvocationTargetException
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        // A throwable whose getCause is null, such as a failed class or method
                        // lookup, is rethrown as it is.
                        throw cause;
                    }
                    throw e;
                }

                // Because encryption uses the private key, only the matching public key in decrypt
                // reverses the result.
                PrivateKey privateKey = keyPair.getPrivate();

                stateIndex = (stateCounter + 77) % 128;

                try {
                    Method initMethod = Class
                            .forName(decodeLiteral(127, "", null, null).intern())
                            .getMethod(decodeLiteral(127, "", null, null).intern(), int.class, Key.class);
                    // The reflected method is found by its int and Key parameters and receives
                    // ENCRYPT_MODE together with the private key.
                    initMethod.invoke(cipherInstance, Cipher.ENCRYPT_MODE, privateKey);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                try {
                    Method doFinal = Class
                            .forName(decodeLiteral(127, "", null, null).intern())
                            .getMethod(decodeLiteral(127, "", null, null).intern(), byte[].class);
                    // The single byte-array method processes all of data in one call, and its
                    // result is returned without copying.
                    return (byte[]) doFinal.invoke(cipherInstance, data);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException |
                     NoSuchAlgorithmException | NoSuchPaddingException e) {
                // Only these five checked exceptions are wrapped; any other throwable reaches the
                // outer catch and is rethrown unchanged.
                throw new WalletException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public byte[] decrypt(byte[] data) throws WalletException {
        try {
            // Unlike encrypt, decrypt always decodes the transformation with seed 127 and
            // initialises the cipher in DECRYPT_MODE with the public key.
            stateCounter = (stateIndex + 15) % 128;

            try {
                String transform = decodeLiteral(127, "", null, null).intern();

                Object cipherInstance;
                try {
                    Class<?> cipherClass = Class.forName(decodeLiteral(127, "", null, null).intern());
                    Method getInstance = cipherClass.getMethod(decodeLiteral(127, "", null, null).intern(),
                            String.class, Provider.class);
                    cipherInstance = getInstance.invoke(null, transform, PROVIDER);
                } catch (Throwable e) {
                    // unwrap the reflective InvocationTargetException
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                PublicKey publicKey = keyPair.getPublic();
                try {
                    Method initCipher = Class
                            .forName(decodeLiteral(127, "", null, null).intern())
                            .getMethod(decodeLiteral(127, "", null, null).intern(), int.class, Key.class);
                    initCipher.invoke(cipherInstance, Cipher.DECRYPT_MODE, publicKey);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                stateIndex = (stateCounter + 21) % 128;

                try {
                    Method doFinal = Class
                            .forName(decodeLiteral(127, "", null, null).intern())
                            .getMethod(decodeLiteral(127, "", null, null).intern(), byte[].class);
                    return (byte[]) doFinal.invoke(cipherInstance, data);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException |
                     NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new WalletException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the cast has no effect at run
        // time and the original throwable propagates. The return type lets callers write throw
        // sneakyThrow(t) so the compiler sees the method end.
        throw (T) thrown;
    }
}

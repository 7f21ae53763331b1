/*
 * Abstract base for byte-array encryption and decryption that routes every public entry point into
 * the one abstract method transformWithIv, which subclasses implement. Decrypting calls
 * (process11, process7, doFinal2) pass Cipher.DECRYPT_MODE, and encrypting calls (the process
 * overloads and doFinal) pass Cipher.ENCRYPT_MODE. Where no key or Labeled is given, the
 * defaultKey field and getDefaultKey() fill the gap. The label of the Labeled is passed on as the
 * algorithm string. Checked JCE failures become AppException2, and the generic-T overloads turn
 * that into an exception the caller supplies.
 */
package app.payment3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class AbstractCipher implements CipherEngine, CipherCodec {

    /**
     * Static, so one map is shared by every instance of every subclass; this class only creates
     * it.
     */
    protected static final Map<String, Cipher> cipherCache = new HashMap<>();
    /**
     * Static Bouncy Castle provider shared by all subclasses; nothing in this class hands it to
     * transformWithIv, so a subclass has to use it itself.
     */
    protected static Provider provider = new BouncyCastleProvider();
    /**
     * Raw key used by every overload without a key argument (process5, process3, process2,
     * doFinal2, the data-first process overloads, doFinal); this class never assigns it, so it
     * stays null until a subclass does.
     */
    protected byte[] defaultKey;
    /**
     * Per-instance map from a name to a SecretKeyFactory, created empty here and left for
     * subclasses to fill.
     */
    protected Map<String, SecretKeyFactory> keyFactories = new HashMap<>();

    /**
     * Shorthand for the no-IV case: it passes a null iv, so transformWithIv must accept null; note
     * the argument order is data before key, the reverse of the public methods.
     */
    private byte[] transform(byte[] data, byte[] key, String algorithm, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return transformWithIv(data, key, algorithm, mode, null);
    }

    /**
     * Supplies the Labeled used when the caller gives none; it is called on every defaulted call
     * rather than cached.
     */
    public abstract Labeled getDefaultKey();

    @Override
    public byte[] process5(byte[] data, Labeled labeled) throws AppException2 {
        return process11(defaultKey, data, labeled);
    }

    @Override
    public <T extends Exception> byte[] process4(byte[] data, Labeled labeled, T t) throws T {
        try {
            return process5(data, labeled);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process3(byte[] data, Labeled labeled, byte[] iv) throws AppException2 {
        return process7(defaultKey, data, labeled, iv);
    }

    @Override
    public <T extends Exception> byte[] process2(byte[] data, Labeled labeled, byte[] iv, T t) throws T {
        try {
            return process7(defaultKey, data, labeled, iv);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public <T extends Exception> byte[] process12(byte[] data, T t) throws T {
        try {
            return doFinal2(data);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process11(byte[] key, byte[] data) throws AppException2 {
        return process11(key, data, getDefaultKey());
    }

    @Override
    public byte[] process11(byte[] key, byte[] data, Labeled labeled) throws AppException2 {
        try {
            // The Labeled's label goes to transformWithIv unchanged as the algorithm name; the
            // mode constant is the only difference from the encrypting process(key, data,
            // labeled).
            return transform(data, key, labeled.getLabel(), Cipher.DECRYPT_MODE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException |
                 InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            // Each listed checked JCE exception is wrapped with its own message and cause; runtime
            // exceptions from the subclass are not caught and pass through as they are.
            throw new AppException2(e.getMessage(), e);
        }
    }

    @Override
    public <T extends Exception> byte[] process8(byte[] key, byte[] data, Labeled labeled, T t) throws T {
        try {
            return process11(key, data, labeled);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process7(byte[] key, byte[] data, Labeled labeled, byte[] iv) throws AppException2 {
        try {
            // Decrypt with an explicit IV; passing a null iv gives the same call as process11,
            // because transform also passes null.
            return transformWithIv(data, key, labeled.getLabel(), Cipher.DECRYPT_MODE, iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException |
                 InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            throw new AppException2(e.getMessage(), e);
        }
    }

    @Override
    public <T extends Exception> byte[] process6(byte[] key, byte[] data, Labeled labeled, byte[] iv, T t) throws T {
        try {
            return process7(key, data, labeled, iv);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public <T extends Exception> byte[] process10(byte[] key, byte[] data, T t) throws T {
        try {
            return process11(key, data);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    /**
     * Every public method in this class ends up here, with mode set to Cipher.ENCRYPT_MODE or
     * Cipher.DECRYPT_MODE and iv possibly null.
     */
    public abstract byte[] transformWithIv(byte[] data, byte[] key, String algorithm, int mode, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    @Override
    public byte[] doFinal2(byte[] data) throws AppException2 {
        // Decrypting counterpart of doFinal: both the key and the algorithm label come from the
        // defaults.
        return process11(defaultKey, data, getDefaultKey());
    }

    @Override
    public byte[] process(byte[] data, Labeled labeled) throws AppException2 {
        return process(defaultKey, data, labeled);
    }

    @Override
    public <T extends Exception> byte[] process(byte[] data, Labeled labeled, T t) throws T {
        try {
            // Goes through the two-argument overload, which supplies defaultKey.
            return process(data, labeled);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process(byte[] data, Labeled labeled, byte[] iv) throws AppException2 {
        return process(defaultKey, data, labeled, iv);
    }

    @Override
    public <T extends Exception> byte[] process(byte[] data, Labeled labeled, byte[] iv, T t) throws T {
        try {
            return process(defaultKey, data, labeled, iv);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public <T extends Exception> byte[] process(byte[] data, T t) throws T {
        try {
            // Encrypts with defaultKey and the label from getDefaultKey() through doFinal.
            return doFinal(data);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process(byte[] key, byte[] data) throws AppException2 {
        return process(key, data, getDefaultKey());
    }

    @Override
    public byte[] process(byte[] key, byte[] data, Labeled labeled) throws AppException2 {
        try {
            // Same path as process11 but with Cipher.ENCRYPT_MODE.
            return transform(data, key, labeled.getLabel(), Cipher.ENCRYPT_MODE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException |
                 InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            throw new AppException2(e.getMessage(), e);
        }
    }

    @Override
    public <T extends Exception> byte[] process(byte[] key, byte[] data, Labeled labeled, T t) throws T {
        try {
            return process(key, data, labeled);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] process(byte[] key, byte[] data, Labeled labeled, byte[] iv) throws AppException2 {
        try {
            // Encrypting counterpart of process7; a null iv makes it equal to process(key, data,
            // labeled).
            return transformWithIv(data, key, labeled.getLabel(), Cipher.ENCRYPT_MODE, iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException |
                 InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            throw new AppException2(e.getMessage(), e);
        }
    }

    @Override
    public <T extends Exception> byte[] process(byte[] key, byte[] data, Labeled labeled, byte[] iv, T t) throws T {
        try {
            return process(key, data, labeled, iv);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public <T extends Exception> byte[] process(byte[] key, byte[] data, T t) throws T {
        try {
            return process(key, data);
        } catch (AppException2 e) {
            t.addSuppressed(e);
            throw t;
        }
    }

    @Override
    public byte[] doFinal(byte[] data) throws AppException2 {
        // Both key and algorithm label come from the defaults, so this depends on defaultKey
        // having been set.
        return process(defaultKey, data, getDefaultKey());
    }
}

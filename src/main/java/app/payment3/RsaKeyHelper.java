/*
 * Manages RSA key pairs held in a device key store and hands out Cipher objects that encrypt or
 * decrypt with them. A lazily created shared instance builds a key-pair generator and key store
 * when it is constructed. It then caches two byte arrays read from the secure store returned by
 * ServiceLocator. setUp runs refreshKeys and then ensureKeyPair; each generates and saves a new
 * key pair only when reading the stored bytes throws. The cipher factories either fetch a private
 * key entry by alias or rebuild a public key from X.509 bytes, and then pass it through
 * initCipher; status records the outcome for getStatusCode and getCipher.
 */
package app.payment3;

import a.ValueUtils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.snappydb.SnappydbException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import support.CounterMath;

public class RsaKeyHelper {

    public static final String KEY_ALIAS = null;

    private static RsaKeyHelper instance;

    // Scrambled on every call; some odd or even states end in a deliberate throw.
    private static int stepCounter = 1;
    /**
     * stepCounter and stepValue feed each other: most methods derive one from the other plus a
     * constant and take the result mod 128. They are static, so every instance shares them.
     */
    private static int stepValue = 0;

    // Source data and seed for unscramble().
    private static char[] keyChars = {};
    private static long mixSeed = -2130048622236850633L;

    /**
     * Starts as UNINITIALIZED. Only openPrivateCipher and createDecryptCipher change it, and
     * getStatusCode and getCipher read it.
     */
    private KeyState status;
    private KeyPairGenerator keyPairGenerator;
    private KeyStore keyStore;
    /**
     * Holds the bytes from loadKeyBytes, or the encoded public key that refreshKeys generates when
     * those bytes cannot be loaded; createPublicCipher parses it as an X.509 key encoding.
     */
    private byte[] publicKey;
    /**
     * Holds the bytes from loadSecretBytes, or the encoded public key that ensureKeyPair gets from
     * generateAuthKeyPair; createEncryptCipher parses it as an X.509 public key encoding.
     */
    private byte[] privateKey;

    /**
     * If any lookup in the try block fails, the generator or store stays null. Later uses then
     * fail inside their own catch blocks and return null. The two key loads run after the try
     * block, so they happen even when the key store could not be set up.
     */
    public RsaKeyHelper() {
        try {
            status = KeyState.UNINITIALIZED;
            keyPairGenerator = KeyPairGenerator.getInstance(unscramble(0, 3, '\uB687').intern(), unscramble(3, 15, '\000').intern());
            keyStore = KeyStore.getInstance(unscramble(3, 15, '\000').intern());
            // A KeyStore must be loaded before entries can be read; a provider-backed store takes
            // null for both the stream and the password.
            keyStore.load(null, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | IOException | CertificateException e) {
            // the key store stays unusable; later lookups fail and return null
        }
        publicKey = loadPublicKey();
        privateKey = loadPrivateKey();
    }

    /**
     * Builds the helper on the first call that finds no cached instance and returns that same
     * object on later calls; the counter updates do not affect which object is returned.
     */
    public static RsaKeyHelper getInstance() {
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is (stepValue + 49) % 128; with stepValue
        // 0 it gives 49.
        stepCounter = ((stepValue ^ 49) + ((stepValue & 49) << 1)) % 128;
        if (ValueUtils.containsNull(instance)) {
            instance = new RsaKeyHelper();
            stepCounter = (stepValue + 121) % 128;
        }
        RsaKeyHelper helper = instance;
        int value = stepValue;
        stepCounter = CounterMath.next(value & ~5 | ~value & 5, ~-(-((value & 5) << 1)), 1, 128);
        return helper;
    }

    /**
     * Returns the cached bytes when the field is set; otherwise it reads them from the secure
     * store and caches them. If the store throws SnappydbException or CardException4, it returns
     * null and leaves the field null, so the next call tries the store again.
     */
    private byte[] loadPublicKey() {
        int counter = stepCounter;
        stepValue = ((counter ^ 0x63) + ((counter & 0x63) << 1)) % 128;
        if (ValueUtils.containsNull(new Object[]{publicKey})) {
            int current = stepCounter;
            int flipped = current ^ 0x11;
            stepValue = (((current & 0x11 | flipped) << 1) - flipped) % 128;
            try {
                // The result is written into the field before returning, so later calls take the
                // cached branch and skip the store.
                publicKey = ServiceLocator.getSecureStore().loadKeyBytes();
            } catch (SnappydbException | CardException4 e) {
                return null;
            }
            int value = stepValue;
            int sum = (value ^ 0xc) + ((value & 0xc) << 1);
            int next = ~sum + (sum << 1);
            stepCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return publicKey;
        }
        byte[] stored = publicKey;
        int value = stepValue;
        int shared = value & 0x67;
        // shared + (value ^ 0x67 | shared) is (v & k) + (v | k), which equals stepValue + 103.
        stepCounter = (shared + (value ^ 0x67 | shared)) % 128;
        return stored;
    }

    /**
     * Follows loadPublicKey, but reads loadSecretBytes and catches ClassNameMessageException2
     * instead of CardException4; failure returns null and leaves the field unset.
     */
    private byte[] loadPrivateKey() {
        int value = stepValue;
        int shared = value & 0x59;
        // ((v | k) & ~(v & k)) is v ^ k, and adding (v & k) << 1 gives v + k, so step is stepValue
        // + 89; with stepValue 0, step is 89 and stepCounter becomes 89.
        int step = ((value | 0x59) & ~shared) + (shared << 1);
        stepCounter = step % 128;
        boolean missing;
        if (step % 2 == 0) {
            Object[] values = new Object[0];
            values[0] = privateKey;
            missing = ValueUtils.containsNull(values);
        } else {
            missing = ValueUtils.containsNull(new Object[]{privateKey});
        }
        if (missing) {
            int current = stepValue;
            int low = current & 0xf;
            stepCounter = (((current | 0xf) & ~low) + (low << 1)) % 128;
            try {
                privateKey = ServiceLocator.getSecureStore().loadSecretBytes();
            } catch (SnappydbException | ClassNameMessageException2 e) {
                return null;
            }
            int latest = stepValue;
            int toggled = latest & ~7 | ~latest & 7;
            int doubled = (latest & 7) << 1;
            int sum = (toggled & doubled) + (doubled | toggled);
            stepCounter = sum % 128;
            if (sum % 2 == 0) {
                int fault = 1 / 0;
            }
            return privateKey;
        }
        byte[] stored = privateKey;
        int counter = stepCounter;
        int toggled = counter & ~0x11 | ~counter & 0x11;
        int doubled = (counter & 0x11) << 1;
        stepValue = ((toggled ^ doubled) + ((doubled & toggled) << 1)) % 128;
        return stored;
    }

    /** Decodes an obfuscated string from {@link #keyChars}. */
    private static String unscramble(int position, int length, char method) {
        // Builds length chars starting at keyChars[position]. In the branch that steps i by one,
        // char i is keyChars[position + i] XORed with i * mixSeed and method, then cut to 16 bits.
        // For i = 0 the seed term is zero, so that char is keyChars[position] ^ method.
        char[] data = new char[length];
        int i = 0;
        while (i < length) {
            int next = stepCounter + 125;
            stepValue = next % 128;
            if (next % 2 != 0) {
                data[i] = (char) (keyChars[position - i] % (i * mixSeed) * method);
                i += 121;
                continue;
            }
            data[i] = (char) (keyChars[position + i] ^ i * mixSeed ^ method);
            i++;
        }
        String result = new String(data);
        int last = stepCounter + 3;
        stepValue = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns a Cipher set to the given mode and key, or null when reloading the store, building
     * the cipher or initialising it fails. The Cipher comes from a static method looked up by name
     * that takes the transformation string; a second method looked up by name takes (int, Key) and
     * is invoked on that Cipher.
     */
    private Cipher initCipher(int mode, Key key) {
        int start = stepCounter + 54;
        stepValue = (~start + (start << 1)) % 128;
        String transformationString;
        try {
            // If the constructor left keyStore null, this throws NullPointerException, which is
            // caught so the method returns null.
            keyStore.load(null);
            transformationString = unscramble(18, 20, '\000').intern();
        } catch (Exception e) {
            return null;
        }
        int counter = stepCounter;
        int shared = counter & 0x6b;
        stepValue = CounterMath.next((counter | 0x6b) & ~shared, ~(shared << 1), 1, 128);
        Cipher c;
        try {
            c = (Cipher) Class.forName(unscramble(38, 19, '\000').intern())
                    .getMethod(unscramble(57, 11, '\000').intern(), String.class)
                    .invoke(null, transformationString);
        } catch (Throwable e) {
            // Exceptions from the reflective call end in a null return, and any other Throwable is
            // rethrown by the helper.
            rethrowUnlessException(e);
            return null;
        }
        int current = stepCounter;
        int flipped = current ^ 0x2d;
        int doubled = (current & 0x2d | flipped) << 1;
        int negated = -flipped;
        stepValue = ((doubled & negated) + (doubled | negated)) % 128;
        try {
            Class.forName(unscramble(38, 19, '\000').intern())
                    .getMethod(unscramble(99, 4, '\u3537').intern(), int.class, Key.class)
                    .invoke(c, mode, key);
        } catch (Throwable e) {
            rethrowUnlessException(e);
            return null;
        }
        int latest = stepCounter;
        int toggled = latest ^ 0x69;
        int carried = -(-((latest & 0x69) << 1));
        stepValue = ((toggled & carried) + (carried | toggled)) % 128;
        return c;
    }

    /**
     * Returns null with status UNAVAILABLE when DeviceCheck reports the device unavailable.
     * Otherwise it fetches the private key entry for one alias and returns a decrypt Cipher. The
     * status is OPEN_OK when the entry exists, KEY_LOST when the key cannot be recovered, and
     * unchanged when the entry is missing or another error occurs.
     */
    public Cipher openPrivateCipher() {
        int counter = stepCounter;
        int doubled = (counter ^ 0x7d | counter & 0x7d) << 1;
        int negated = -(~counter & 0x7d | counter & ~0x7d);
        // With d = (c | 0x7d) << 1 and n = -(c ^ 0x7d), ((d | n) << 1) - (n ^ d) equals d + n,
        // which reduces to stepCounter + 125; with stepCounter 0, step is 125.
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        stepValue = step % 128;
        boolean unavailable = DeviceCheck.from(AppContextHolder.getAppContext()).isUnavailable();
        if (step % 2 != 0) {
            int fault = 90 / 0;
        }
        if (unavailable) {
            int current = stepCounter;
            int shared = current & 0x3f;
            int either = -(-(current | 0x3f));
            int next = (shared & either) + (either | shared);
            stepValue = next % 128;
            status = KeyState.UNAVAILABLE;
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        }
        Cipher lastKey = null;
        boolean missing = false;
        boolean failed = false;
        try {
            // Reads the entry with no protection parameter; this is the same alias that
            // ensureKeyPair generates through generateAuthKeyPair and that initPrivateKey reads.
            KeyStore.Entry entry = keyStore.getEntry(unscramble(68, 31, '\u31BC').intern(), null);
            missing = ValueUtils.containsNull(new Object[]{entry});
            if (!missing) {
                // A non-private-key entry makes this cast throw ClassCastException, which lands in
                // the generic catch and yields null.
                lastKey = initCipher(Cipher.DECRYPT_MODE, ((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
                // OPEN_OK is set once the entry exists, even if initCipher returned null.
                status = KeyState.OPEN_OK;
            }
        } catch (UnrecoverableKeyException e) {
            // getCipher checks KEY_LOST to return null instead of falling back to
            // createDecryptCipher.
            status = KeyState.KEY_LOST;
            failed = true;
        } catch (Exception ignored) {
            failed = true;
        }
        if (failed) {
            int current = stepCounter;
            int shared = current & 0x25;
            int either = current | 0x25;
            stepValue = ((shared & either) + (either | shared)) % 128;
            return null;
        }
        if (missing) {
            int current = stepCounter;
            int doubledMiss = (current ^ 0x6b | current & 0x6b) << 1;
            int negatedMiss = -(~current & 0x6b | current & ~0x6b);
            int next = (doubledMiss & negatedMiss) + (negatedMiss | doubledMiss);
            stepValue = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        }
        int value = stepValue;
        int flipped = value ^ 0x3d;
        int doubledHit = (value & 0x3d) << 1;
        int next = (flipped ^ doubledHit) + ((doubledHit & flipped) << 1);
        stepCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return lastKey;
    }

    /**
     * Reloads privateKey, which is fetched only if still null, and treats its bytes as an X.509
     * public key for an encrypt Cipher. Null bytes make the X509EncodedKeySpec constructor throw
     * NullPointerException, so the method returns null.
     */
    public Cipher createEncryptCipher() {
        privateKey = loadPrivateKey();
        Cipher cipher;
        try {
            Key key = KeyFactory.getInstance(unscramble(0, 3, '\uB687').intern())
                    .generatePublic(new X509EncodedKeySpec(privateKey));
            cipher = initCipher(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            return null;
        }
        int value = stepValue;
        int next = (value ^ 0x27) - ~((value & 0x27) << 1) - 1;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 2 / 0;
        }
        return cipher;
    }

    /**
     * Fetches the private key entry under the alias that refreshKeys generates and returns a
     * decrypt Cipher. A missing entry makes getPrivateKey throw NullPointerException, which sets
     * status to ERROR and returns null, as any other exception here does. A null result from
     * initCipher also sets ERROR; a Cipher sets DECRYPT_READY.
     */
    public Cipher createDecryptCipher() {
        int counter = stepCounter;
        stepValue = CounterMath.next(counter & 0x3d, ~(counter | 0x3d), 1, 128);
        Cipher decryptCipher;
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(unscramble(103, 33, '\000').intern(), null);
            decryptCipher = initCipher(Cipher.DECRYPT_MODE,
                    privateKeyEntry.getPrivateKey());
        } catch (Exception e) {
            status = KeyState.ERROR;
            return null;
        }
        if (decryptCipher != null) {
            int current = stepCounter;
            stepValue = (((current | 0x2d) << 1) - (current ^ 0x2d)) % 128;
            status = KeyState.DECRYPT_READY;
        } else {
            int value = stepValue;
            int either = value | 9;
            int doubled = either << 1;
            int negated = -(~(value & 9) & either);
            stepCounter = ((doubled & negated) + (negated | doubled)) % 128;
            int latest = stepValue;
            // -2 - ~x equals x - 1, so this is stepValue + 0x14 + stepValue | 0x14 … reduced to
            // (latest & 0x14) + (latest | 0x14) - 1, that is stepValue + 19.
            stepCounter = (-2 - ~((latest & 0x14) + (latest | 0x14))) % 128;
            status = KeyState.ERROR;
        }
        int value = stepValue;
        int toggled = value & ~0xf | ~value & 0xf;
        int carried = -(-((value & 0xf) << 1));
        stepCounter = ((toggled & carried) + (carried | toggled)) % 128;
        return decryptCipher;
    }

    /**
     * Same path as createEncryptCipher, but it parses the publicKey bytes; if they stay null after
     * loadPublicKey, the method returns null.
     */
    public Cipher createPublicCipher() {
        publicKey = loadPublicKey();
        Cipher cipher;
        try {
            Key key = KeyFactory.getInstance(unscramble(0, 3, '\uB687').intern())
                    .generatePublic(new X509EncodedKeySpec(publicKey));
            cipher = initCipher(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            return null;
        }
        int counter = stepCounter;
        int next = (counter & 0x4f) + (counter | 0x4f);
        stepValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return cipher;
    }

    /**
     * Wraps the current status code in a one-byte array for callers that need a byte payload.
     */
    public byte[] getStatusCode() {
        byte[] code;
        int step = -2 - ~(stepCounter + 14);
        stepValue = step % 128;
        if (step % 2 != 0) {
            code = new byte[0];
            code[0] = status.getCode();
        } else {
            code = new byte[]{status.getCode()};
        }
        int value = stepValue;
        int next = ((value | 0x61) << 1) - (value ^ 0x61);
        stepCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return code;
    }

    /**
     * Tries openPrivateCipher first. When that yields null and the status is KEY_LOST, it returns
     * null. For any other null result, including UNAVAILABLE, it falls back to createDecryptCipher
     * and returns whatever that gives.
     */
    public Cipher getCipher() {
        int counter = stepCounter;
        int shared = counter & 0x11;
        stepValue = CounterMath.next((counter ^ 0x11 | shared) << 1, ~-((counter | 0x11) & ~shared), 1, 128);
        Cipher cipher = openPrivateCipher();
        if (ValueUtils.containsNull(new Object[]{cipher})) {
            int current = stepCounter;
            int toggled = current & ~0x29 | ~current & 0x29;
            int doubled = (current & 0x29) << 1;
            stepValue = ((toggled & doubled) + (doubled | toggled)) % 128;
            if (status.equals(KeyState.KEY_LOST)) {
                int value = stepValue;
                int both = value & 0x5d;
                int either = value | 0x5d;
                int next = (both & either) + (both | either);
                stepCounter = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                int low = value & 3;
                stepCounter = (low + (value ^ 3 | low)) % 128;
                return null;
            }
            cipher = createDecryptCipher();
            int value = stepValue;
            int sum = (value & 0x44) + (value | 0x44);
            stepCounter = (~sum + (sum << 1)) % 128;
        }
        int value = stepValue;
        int low = value & 0x19;
        int doubled = (value ^ 0x19 | low) << 1;
        int negated = -((value | 0x19) & ~low);
        stepCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return cipher;
    }

    /**
     * Like openPrivateCipher without the device check or status changes. It reads the alias that
     * getPublicKey generates under, and any failure, including a missing entry, returns null.
     */
    public Cipher createPrivateCipher() {
        int counter = stepCounter;
        int shared = counter & 0x41;
        int doubled = (counter ^ 0x41 | shared) << 1;
        int negated = -((counter | 0x41) & ~shared);
        stepValue = ((doubled & negated) + (negated | doubled)) % 128;
        Cipher lastKey;
        try {
            KeyStore.Entry entry = keyStore.getEntry(unscramble(136, 31, '\u1158').intern(), null);
            lastKey = initCipher(Cipher.DECRYPT_MODE, ((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
        } catch (Exception ignored) {
            return null;
        }
        int value = stepValue;
        int both = value & 0x73;
        int either = value | 0x73;
        stepCounter = ((both & either) + (either | both)) % 128;
        return lastKey;
    }

    /**
     * Generates a fresh key pair under its alias on every call through the shared instance and
     * returns the encoded public key, rather than reading a stored one.
     */
    public byte[] getPublicKey() {
        int counter = stepCounter;
        int flipped = counter ^ 0xd;
        int doubled = (counter & 0xd | flipped) << 1;
        int negated = -flipped;
        stepValue = ((doubled & negated) + (doubled | negated)) % 128;
        byte[] encoded = getInstance().generateKeyPair(unscramble(136, 31, '\u1158').intern());
        int current = stepCounter;
        int next = -2 - ~(((current | 0x4c) << 1) - (current ^ 0x4c));
        stepValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return encoded;
    }

    /**
     * Builds a 2048-bit RSA pair with public exponent F4 (65537) for encrypt and decrypt, with no
     * user authentication. The block mode and padding come from unscramble. It returns the public
     * key's encoding, which for RSA is the X.509 form the cipher factories parse. Any failure,
     * including a null generator, returns null.
     */
    public byte[] generateKeyPair(String keyAlias) {
        byte[] encoded;
        try {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    keyAlias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(unscramble(167, 3, '\000').intern())
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings(unscramble(170, 12, '\000').intern())
                    .build();
            keyPairGenerator.initialize(keyGenParameterSpec);
            KeyPair kp = keyPairGenerator.generateKeyPair();
            Key publicKey = kp.getPublic();
            encoded = publicKey.getEncoded();
        } catch (Exception e) {
            return null;
        }
        int value = stepValue;
        int shared = value & 0x29;
        int either = -(-(value ^ 0x29 | shared));
        stepCounter = (((shared | either) << 1) - (either ^ shared)) % 128;
        return encoded;
    }

    /**
     * Only when reading the secret bytes throws does it generate an authenticated key pair, keep
     * its encoded public key in privateKey and pass it to hasSecret.
     * InvalidAlgorithmParameterException from generateAuthKeyPair propagates to the caller.
     */
    public void ensureKeyPair() throws InvalidAlgorithmParameterException {
        int value = stepValue;
        int shared = value & 0x67;
        // Same reduction as in loadPublicKey: stepValue + 103, mod 128.
        stepCounter = (shared + (value ^ 0x67 | shared)) % 128;
        try {
            ServiceLocator.getSecureStore().loadSecretBytes();
        } catch (Exception e) {
            privateKey = RsaKeyHelper.getInstance().generateAuthKeyPair(unscramble(68, 31, '\u31BC').intern());
            ServiceLocator.getSecureStore().hasSecret(privateKey);
            return;
        }
        int current = stepValue;
        int both = current & 0x2d;
        int rest = (current | 0x2d) & ~both;
        int doubled = both << 1;
        int next = (rest ^ doubled) + ((rest & doubled) << 1);
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 79 / 0;
        }
    }

    /**
     * Repeats initCipher's steps for the alias ensureKeyPair generates under: reload the store,
     * build a Cipher by reflection, fetch the private key and call the (int, Key) method on it.
     * The Cipher is neither returned nor stored. Every failure path applies the same final
     * stepValue update as the success path and returns quietly.
     */
    public void initPrivateKey() {
        int value = stepValue;
        int low = value & 5;
        int either = value ^ 5 | low;
        stepCounter = ((low & either) + (either | low)) % 128;
        String transformationString;
        try {
            keyStore.load(null);
            transformationString = unscramble(18, 20, '\000').intern();
        } catch (Exception e) {
            stepValue = CounterMath.next((stepCounter | 0x52) << 1, stepCounter ^ 0x52, 1, 128);
            return;
        }
        int step = (stepValue + 87) % 128;
        stepCounter = step;
        stepValue = ((step & 0x57) + (step | 0x57)) % 128;
        Object c;
        try {
            c = Class.forName(unscramble(38, 19, '\000').intern())
                    .getMethod(unscramble(57, 11, '\000').intern(), String.class)
                    .invoke(null, transformationString);
        } catch (Throwable e) {
            rethrowUnlessException(e);
            stepValue = CounterMath.next((stepCounter | 0x52) << 1, stepCounter ^ 0x52, 1, 128);
            return;
        }
        PrivateKey key;
        try {
            key = ((KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(unscramble(68, 31, '\u31BC').intern(), null))
                    .getPrivateKey();
        } catch (Exception e) {
            stepValue = CounterMath.next((stepCounter | 0x52) << 1, stepCounter ^ 0x52, 1, 128);
            return;
        }
        int current = stepValue;
        int toggled = current & ~0x49 | ~current & 0x49;
        int doubled = -(-((current & 0x49) << 1));
        stepCounter = (((toggled | doubled) << 1) - (doubled ^ toggled)) % 128;
        try {
            Class.forName(unscramble(38, 19, '\000').intern())
                    .getMethod(unscramble(99, 4, '\u3537').intern(), int.class, Key.class)
                    .invoke(c, 2, key);
        } catch (Throwable e) {
            rethrowUnlessException(e);
            stepValue = CounterMath.next((stepCounter | 0x52) << 1, stepCounter ^ 0x52, 1, 128);
            return;
        }
        stepCounter = (stepValue + 71) % 128;
        stepValue = CounterMath.next((stepCounter | 0x52) << 1, stepCounter ^ 0x52, 1, 128);
    }

    /**
     * refreshKeys must run before ensureKeyPair; InvalidAlgorithmParameterException from
     * ensureKeyPair propagates.
     */
    public void setUp() throws InvalidAlgorithmParameterException {
        int counter = stepCounter;
        int shared = counter & 0x2d;
        stepValue = (shared + (counter ^ 0x2d | shared)) % 128;
        refreshKeys();
        ensureKeyPair();
        int value = stepValue;
        int flipped = value ^ 0x57;
        int next = ((value & 0x57 | flipped) << 1) - flipped;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * When loadKeyBytes throws SnappydbException or CardException4, it generates a pair under the
     * alias createDecryptCipher reads. It keeps the encoded public key in publicKey, saves it with
     * saveKeyBytes and returns. Any other exception propagates.
     */
    public void refreshKeys() {
        int value = stepValue;
        // (v ^ 0x32) + ((v & 0x32) << 1) is v + 50, so step is stepValue + 49; with stepValue 0 it
        // is 49.
        int step = (value ^ 0x32) + ((value & 0x32) << 1) - 1;
        stepCounter = step % 128;
        try {
            ServiceLocator.getSecureStore().loadKeyBytes();
        } catch (SnappydbException | CardException4 e) {
            RsaKeyHelper keyHelper = RsaKeyHelper.getInstance();
            publicKey = keyHelper.generateKeyPair(unscramble(103, 33, '\000').intern());
            ServiceLocator.getSecureStore().saveKeyBytes(publicKey);
            return;
        }
        if (step % 2 == 0) {
            int fault = 76 / 0;
        }
    }

    /**
     * Same as generateKeyPair, but the key needs user authentication, with each authentication
     * valid for 300 seconds. InvalidAlgorithmParameterException is rethrown to the caller, and
     * every other failure returns null.
     */
    public byte[] generateAuthKeyPair(String keyAlias)
            throws InvalidAlgorithmParameterException {
        byte[] encoded;
        try {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    keyAlias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(unscramble(167, 3, '\000').intern())
                    .setEncryptionPaddings(unscramble(170, 12, '\000').intern())
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                    .setUserAuthenticationRequired(true)
                    .setUserAuthenticationValidityDurationSeconds(300)
                    .build();
            keyPairGenerator.initialize(keyGenParameterSpec);
            KeyPair kp = keyPairGenerator.generateKeyPair();

            Key publicKey = kp.getPublic();
            encoded = publicKey.getEncoded();
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
        int value = stepValue;
        int flipped = value ^ 9;
        int doubled = (value & 9 | flipped) << 1;
        int negated = -flipped;
        stepCounter = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
        return encoded;
    }

    /** Unwraps a reflective failure and rethrows it unless it is an Exception. */
    private static void rethrowUnlessException(Throwable thrown) {
        // Method.invoke wraps a failure of the invoked method in InvocationTargetException, so its
        // cause is checked; a Throwable with no cause is checked itself.
        Throwable cause = thrown.getCause();
        if (cause == null) {
            cause = thrown;
        }
        // An Exception returns normally so the caller can return null, while an Error or other
        // Throwable propagates unchanged.
        if (!(cause instanceof Exception)) {
            throw RsaKeyHelper.<RuntimeException>sneakyThrow(cause);
        }
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is unchecked, and callers choose
     * RuntimeException for T. The RuntimeException return type lets a caller write throw in front
     * so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

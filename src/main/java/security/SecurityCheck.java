/*
 * Wraps a platform key store to manage one fixed-alias key pair plus ten symmetric keys, and
 * encrypts and decrypts byte arrays with them. A lazily created singleton owns a KeyStore, a
 * key-pair generator, a symmetric key generator and two Cipher objects. Every key-store or cipher
 * step runs under the shared SyncLock.lock monitor, because the ciphers are fields reused between
 * calls. Payload encryption picks one of the ten aliases at random, creates its GCM key on first
 * use, and prefixes the output with the alias index so decryption can find the key again. The
 * asymmetric cipher is set up either for decryption with the stored private key or for encryption
 * with a public key the caller supplies.
 */
package security;

import app.payment3.SyncLock;
import app.payment3.StringDecodeException;

import app.payment3.MessageException2;

import app.payment3.ErrorMessageException;

import app.payment3.EncryptionException;


import app.payment3.CardException3;

import app.payment3.Base64Codec;

import app.payment3.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyExpiredException;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyNotYetValidException;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.security.keystore.UserPresenceUnavailableException;
import android.util.Pair;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.library.R;
import fingerprint.CryptoHolder;
import androidx.biometric.BiometricPrompt;
import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SecurityCheck {
    /**
     * Character table read by decode; filled by initStringTable before any decode call.
     */
    private static char[] encodedChars;

    /**
     * Multiplier mixed into each decoded character by position; set together with encodedChars.
     */
    private static long decodeKey;

    /**
     * Ten aliases for symmetric keys; encryptPayload stores the chosen array index in the output's
     * first byte, so reordering or shrinking this array makes earlier payloads resolve to a
     * different or missing key.
     */
    private static final String[] keyAliases;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SecurityCheck instance;

    static {
        // Must run before the array below is built, because decode reads encodedChars and
        // decodeKey.
        initStringTable();
        keyAliases = new String[]{decode(279, 20, '\ud788').intern(), decode(299, 20, '\u94d0').intern(),
                decode(319, 20, '\u943c').intern(), decode(339, 20, '\0').intern(), decode(359, 20, '\0').intern(),
                decode(379, 20, '\uaa6d').intern(), decode(399, 20, '\u1d95').intern(), decode(419, 20, '\u2aec').intern(),
                decode(439, 20, '\u4eb1').intern(), decode(459, 20, '\u715d').intern()};
    }

    /**
     * Reloaded with load(null) before most uses, so each operation sees entries added or deleted
     * since the last call.
     */
    private KeyStore keyStore;
    private KeyPairGenerator keyPairGenerator;
    /**
     * Becomes true only when the constructor obtains every object below; the encryption and
     * decryption methods throw CardException3 while it is false.
     */
    private boolean initialized = false;
    /**
     * Shared asymmetric cipher, replaced by initDecryptCipher (decrypt mode with the stored
     * private key) and by loadPublicKey (encrypt mode with a given public key);
     * decryptWithPrivateKey uses whichever setup ran last.
     */
    private Cipher rsaCipher;

    private KeyGenerator aesKeyGenerator;
    /**
     * Single GCM cipher reused for every symmetric operation; each use initializes it afresh with
     * the key and, for decryption, the IV.
     */
    private Cipher gcmCipher;

    private SecurityCheck() {
        try {
            // The same string is given as the provider name to the generators below, so the keys
            // they create are held by the provider this store reads.
            keyStore = KeyStore.getInstance(decode(0, 15, '\0').intern());
            keyPairGenerator = KeyPairGenerator.getInstance(decode(15, 3, '\u3bf4').intern(), decode(0, 15, '\0').intern());
            // A null target makes invokeByName call a static method; the result is cast to Cipher.
            rsaCipher = (Cipher) invokeByName(decode(38, 19, '\0').intern(), decode(57, 11, '\0').intern(), new Class<?>[]{String.class}, null, decode(18, 20, '\0').intern());
            aesKeyGenerator = (KeyGenerator) invokeByName(decode(71, 25, '\u1ab0').intern(), decode(57, 11, '\0').intern(), new Class<?>[]{String.class, String.class}, null, decode(68, 3, '\0').intern(), decode(0, 15, '\0').intern());
            gcmCipher = (Cipher) invokeByName(decode(38, 19, '\0').intern(), decode(57, 11, '\0').intern(), new Class<?>[]{String.class}, null, decode(96, 17, '\0').intern());
            // Only reached when all four objects above were obtained.
            initialized = true;
        } catch(NoSuchAlgorithmException |  NoSuchPaddingException | NoSuchProviderException | KeyStoreException e) {
            // the initialized flag stays false; callers check it
        } catch (Throwable e) {
            // Any other failure, including reflective ones, propagates unchecked out of the
            // constructor and so out of getInstance.
            throw sneakyThrow(e);
        }
    }

    /**
     * Not synchronized; callers share the one instance and the lock-guarded state inside it.
     */
    public static SecurityCheck getInstance() {
        if (instance == null) {
            instance = new SecurityCheck();
        }
        return instance;
    }

    private static SharedPreferences getPreferences() {
        try {
            Context context = AppContextHolder.getAppContext();
            String name = AppContextHolder.getContext().getString(R.string.keystorepreferences);
            // Called reflectively on the application context with the resource name and 0, with
            // the result cast to SharedPreferences.
            return (SharedPreferences) invokeByName(decode(113, 23, '\0').intern(), decode(136, 20, '\0').intern(), new Class<?>[]{String.class, int.class}, context, name, 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean isPreferenceFlagSet() {
        try {
            SharedPreferences preferences = getPreferences();
            // Same key that setPreferenceFlag writes.
            String key = decode(156, 15, '\0').intern();
            String defaultValue = decode(171, 2, '\0').intern();
            String value = (String) invokeByName(decode(173, 33, '\0').intern(), decode(206, 9, '\0').intern(), new Class<?>[]{String.class, String.class}, preferences, key, defaultValue);
            // True only when the stored string equals the value setPreferenceFlag writes; when the
            // key is absent, the default above is compared instead.
            return value.equals(decode(215, 2, '\u04d6').intern());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void setPreferenceFlag() {
        SharedPreferences.Editor editor = getPreferences().edit();
        String key = decode(156, 15, '\0').intern();
        String value = decode(215, 2, '\u04d6');
        editor.putString(key, value.intern());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public CryptoHolder getDecryptor() throws StringDecodeException, InvalidKeyException {
        // Wraps the decrypt-mode asymmetric cipher; any setup failure arrives as
        // StringDecodeException or InvalidKeyException.
        return new CryptoHolder(initDecryptCipher());
    }

    public BiometricPrompt.CryptoObject getDecryptorAlt() throws StringDecodeException, InvalidKeyException {
        // Same cipher setup as getDecryptor, wrapped for BiometricPrompt.
        return new BiometricPrompt.CryptoObject(initDecryptCipher());
    }


    /**
     * Builds a fresh asymmetric cipher, initializes it for decryption with the private key under
     * the fixed alias that hasKey and deleteKey also use, and stores it in rsaCipher.
     */
    private Cipher initDecryptCipher() throws StringDecodeException, InvalidKeyException {
        try {
            synchronized(SyncLock.lock) {
                try {
                    keyStore.load(null);
                    // A new instance each time, so a cipher left in encrypt mode by loadPublicKey
                    // is not reused.
                    rsaCipher = (Cipher) invokeByName(decode(38, 19, '\0').intern(), decode(57, 11, '\0').intern(), new Class<?>[]{String.class}, null, decode(18, 20, '\0').intern());
                    KeyStore.Entry entry = keyStore.getEntry(decode(217, 8, '\0').intern(), null);
                    // A missing alias gives null, which also fails this test, so both a missing
                    // key and a wrong entry type end as StringDecodeException.
                    if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                        throw new StringDecodeException();
                    }
                    invokeByName(decode(38, 19, '\0').intern(), decode(247, 4, '\0').intern(), new Class<?>[]{int.class, Key.class}, rsaCipher, Cipher.DECRYPT_MODE, ((KeyStore.PrivateKeyEntry)entry).getPrivateKey());
                    return rsaCipher;
                } catch (IOException | NoSuchAlgorithmException |  CertificateException | KeyStoreException | UnrecoverableEntryException | NoSuchPaddingException e) {
                    throw new StringDecodeException();
                } catch (InvalidKeyException e) {
                    // Rethrown unchanged so initCipherForCvm can map platform subtypes such as
                    // KeyPermanentlyInvalidatedException to specific failures.
                    throw e;
                } catch (UnsupportedOperationException e) {
                    // Logged to analytics before being reported like the other setup failures.
                    Analytics.create(EventCategory.KEYSTORE, Channel.ERROR).withFailure(new Failure(Failure.Type.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, e.getMessage())).dispatch();
                    throw new StringDecodeException();
                }
            }
        } catch (Throwable e) {
            // Rethrows the declared exceptions, and anything else, without wrapping.
            throw sneakyThrow(e);
        }
    }

    // Decodes a string from the character table
    private static String decode(int start, int count, char key) {
        // Reads count characters from start; each output char is table[start+i] XOR (i *
        // decodeKey) XOR key, narrowed to 16 bits. At i = 0 the product is 0, so the first
        // character depends only on the table entry and key.
        char[] out = new char[count];
        for (int i = 0; i < count; i++) {
            // Multiplication binds tighter than XOR, so the long product is formed first, and the
            // cast keeps the low 16 bits of the combined value.
            out[i] = (char) (encodedChars[start + i] ^ i * decodeKey ^ key);
        }
        return new String(out);
    }

    /**
     * Sets both inputs of decode; the static initializer calls it before any alias is built.
     */
    public static void initStringTable() {
        encodedChars = new char[]{};
        decodeKey = 1212720329564665358L;
    }

    // Looks up and calls a method by class and method name, rethrowing the called method's own exception
    private static Object invokeByName(String className, String methodName, Class<?>[] parameterTypes, Object target, Object... args) throws Throwable {
        try {
            // getMethod finds only public methods; a null target invokes a static one.
            return Class.forName(className).getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            // When the called method itself throws, reflection wraps the exception and getCause
            // yields the original, so callers can catch types such as BadPaddingException
            // directly; a failure with no cause is rethrown as it is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    /**
     * Removes the fixed-alias key pair if present; key-store errors are swallowed, so callers get
     * no signal of failure.
     */
    public void deleteKey() {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);
                // deleteEntry runs only when the alias holds a key entry; otherwise nothing
                // changes.
                if (keyStore.isKeyEntry(decode(217, 8, '\0').intern())) {
                    keyStore.deleteEntry(decode(217, 8, '\0').intern());
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            }
        }
    }

    /**
     * Creates a key pair under the given alias that needs user authentication before use, with a
     * 2048-bit modulus and public exponent F4 (65537). Returns the encoded public key; any failure
     * becomes MessageException2.
     */
    public byte[] generateAuthKeyPair(String alias) throws MessageException2 {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);
                keyPairGenerator.initialize(
                        new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(decode(225, 3, '\u55d9').intern())
                                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                                .setUserAuthenticationRequired(true)
                                .setEncryptionPaddings(decode(228, 12, '\u8b46').intern())
                                .build());
                KeyPair keyPair = keyPairGenerator.generateKeyPair();
                return keyPair.getPublic().getEncoded();
            } catch (Exception e) {
                throw new MessageException2();
            }
        }
    }

    /**
     * Uses the older KeyPairGeneratorSpec with the given alias and key size and sets no
     * authentication requirement. Returns the encoded public key; only the listed checked
     * exceptions become MessageException2, so other failures propagate.
     */
    public byte[] createKeyPair(String alias, int keyLength) throws MessageException2 {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                        AppContextHolder.getAppContext())
                        .setAlias(alias)
                        .setKeySize(keyLength)
                        .setKeyType(decode(15, 3, '\u3bf4').intern())
                        .build();
                keyPairGenerator.initialize(spec);
                KeyPair keyPair = keyPairGenerator.generateKeyPair();

                return keyPair.getPublic().getEncoded();
            } catch (IOException | NoSuchAlgorithmException | CertificateException | InvalidAlgorithmParameterException e) {
                throw new MessageException2();
            }
        }
    }

    /**
     * Encrypts the given bytes with a public key the caller supplies, but only when the
     * fixed-alias key already exists in the store.
     */
    public byte[] encryptWithPublicKey(byte[] publicKeyEncoded, byte[] signature) throws CardException3, EncryptionException {
        try {
            synchronized(SyncLock.lock) {
                // CardException3 signals an unusable store or no stored key; EncryptionException
                // below signals bad input or a cipher failure.
                if (!initialized || !hasKey()) {
                    throw new CardException3();
                }
                // Null or empty input is rejected before any key parsing.
                if (signature == null || signature.length <= 0) {
                    throw new EncryptionException();
                }
                try {
                    // Replaces rsaCipher with one in encrypt mode, so a following
                    // decryptWithPrivateKey would use that encrypt-mode cipher.
                    loadPublicKey(publicKeyEncoded);
                    return (byte[]) invokeByName(decode(38, 19, '\0').intern(), decode(240, 7, '\uc671').intern(), new Class<?>[]{byte[].class}, rsaCipher, signature);
                } catch (BadPaddingException | IllegalBlockSizeException | StringDecodeException e) {
                }
                // Reached only after one of the caught cipher or key failures; the successful path
                // returns above.
                throw new EncryptionException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reports whether the fixed alias holds a key; any exception, including a failed store load,
     * counts as no key.
     */
    public boolean hasKey() {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);
                Key key = keyStore.getKey(decode(217, 8, '\0').intern(), null);
                if (key != null) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    /** The encoded public key of the key pair kept under the alias, or null when none is kept. */
    public byte[] readKey(String alias) {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);
                java.security.cert.Certificate certificate = keyStore.getCertificate(alias);
                if (certificate != null) {
                    return certificate.getPublicKey().getEncoded();
                }
            } catch (Exception e) {
            }
            // Reached both when no certificate exists and when loading or lookup throws.
            return null;
        }
    }

    /**
     * Runs rsaCipher on the input in whatever mode it was last initialized, so getDecryptor or
     * getDecryptorAlt must have set it up for decryption first; the key is not reloaded here.
     */
    public byte[] decryptWithPrivateKey(byte[] encryptedData) throws CardException3, ErrorMessageException {
        try {
            synchronized(SyncLock.lock) {
                if (!initialized || !hasKey()) {
                    throw new CardException3();

                }
                try {
                    return (byte[]) invokeByName(decode(38, 19, '\0').intern(), decode(240, 7, '\uc671').intern(), new Class<?>[]{byte[].class}, rsaCipher, encryptedData);
                } catch (Exception e) {
                    // Every failure of the cipher call, whatever its type, becomes
                    // ErrorMessageException.
                    throw new ErrorMessageException();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses the bytes as an X.509 key with the same algorithm name the key-pair generator uses,
     * then stores a fresh cipher initialized for encryption in rsaCipher.
     */
    private void loadPublicKey(byte[] publicKeyEncoded) throws StringDecodeException {
        try {
            synchronized(SyncLock.lock) {
                try {
                    keyStore.load(null);
                    rsaCipher = (Cipher) invokeByName(decode(38, 19, '\0').intern(), decode(57, 11, '\0').intern(), new Class<?>[]{String.class}, null, decode(18, 20, '\0').intern());
                    PublicKey publicKey = KeyFactory.getInstance(decode(15, 3, '\u3bf4').intern()).generatePublic(new X509EncodedKeySpec(publicKeyEncoded));
                    invokeByName(decode(38, 19, '\0').intern(), decode(247, 4, '\0').intern(), new Class<?>[]{int.class, Key.class}, rsaCipher, Cipher.ENCRYPT_MODE, publicKey);
                } catch (IOException | NoSuchAlgorithmException |  CertificateException | InvalidKeyException | NoSuchPaddingException | InvalidKeySpecException e) {
                    throw new StringDecodeException();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Output is one index byte followed by whatever encryptWithKey returns, which is the IV and
     * then the ciphertext.
     */
    public byte[] encryptPayload(byte[] input) throws CardException3, EncryptionException {
        synchronized(SyncLock.lock) {
            if (!initialized) {
                throw new CardException3();
            }
            try {
                // keyAliases has ten entries, so the index runs from 0 to 9. The cap of 126 keeps
                // BigInteger.toByteArray at a single byte. For example, Math.random() of 0.37
                // gives 3.7, truncated to index 3 and written as the byte 0x03.
                int keyIndex = (int) (Math.random() * Math.min(keyAliases.length, 126)); // the index is stored in a single byte
                String keyAlias = keyAliases[keyIndex];
                // The key is created on first use of its alias, so the first payload under each
                // alias also generates its key.
                byte[] data = encryptWithKey(getOrCreateAesKey(keyAlias), input);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(BigInteger.valueOf(keyIndex).toByteArray());
                baos.write(data);
                return baos.toByteArray();
            } catch (Exception e) {
                throw new EncryptionException();
            }
        }

    }

    /**
     * Expects the layout encryptPayload writes; an empty array, an index of 10 or more, or a wrong
     * key all end as ErrorMessageException.
     */
    public byte[] decryptPayload(byte[] input) throws CardException3, ErrorMessageException {
        synchronized(SyncLock.lock) {
            if (!initialized) {
                throw new CardException3();
            }
            try {
                // The first byte, converted by Base64Codec.unsignedValue, selects the alias; the
                // remaining bytes carry the IV and ciphertext.
                int keyIndex = Base64Codec.unsignedValue(input[0]);
                String keyAlias = keyAliases[keyIndex];
                // If the alias has lost its key, a new one is created here and the GCM tag check
                // then fails, so data encrypted earlier cannot be recovered.
                return decryptWithKey(getOrCreateAesKey(keyAlias), Arrays.copyOfRange(input, 1, input.length));
            } catch (Exception e) {
                throw new ErrorMessageException();
            }
        }
    }

    /**
     * Returns the stored secret key under the alias or creates one; a lookup that throws, for
     * instance a ClassCastException when the entry is not a secret-key entry, is treated like a
     * missing key.
     */
    private SecretKey getOrCreateAesKey(String keyAlias) throws CardException3, MessageException2 {
        synchronized(SyncLock.lock) {
            try {
                keyStore.load(null);

                KeyStore.SecretKeyEntry key = null;
                try {
                    key = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
                } catch (Exception e) {
                }

                if (key == null) {
                    return createAesKey(keyAlias);
                }
                return key.getSecretKey();
            } catch (Exception e) {
                // Failures of loading or creation become MessageException2.
                throw new MessageException2();
            }
        }
    }

    private SecretKey createAesKey(String alias) throws MessageException2 {
        try {
            synchronized(SyncLock.lock) {
                try {
                    final SecretKey key;
                    keyStore.load(null);
                    // The spec fixes alias, purposes, block mode and padding; these keys need no
                    // user authentication, unlike the pair from generateAuthKeyPair.
                    KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(decode(251, 3, '\0').intern())
                            .setEncryptionPaddings(decode(254, 9, '\u6974').intern())
                            .setUserAuthenticationRequired(false)
                            .build();
                    // Reflective call that passes the spec to the generator before the key is
                    // generated.
                    invokeByName(decode(71, 25, '\u1ab0').intern(), decode(247, 4, '\0').intern(), new Class<?>[]{AlgorithmParameterSpec.class}, aesKeyGenerator, keySpec);
                    // Zero-argument reflective call whose result is cast to SecretKey.
                    key = (SecretKey) invokeByName(decode(71, 25, '\u1ab0').intern(), decode(263, 11, '\0').intern(), new Class<?>[0], aesKeyGenerator);
                    return key;
                } catch (Exception e) {
                    throw new MessageException2();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Splits the input into a 12-byte IV and the rest, then decrypts with a 128-bit authentication
     * tag. For a 40-byte input the IV is bytes 0 to 11 and the 28 remaining bytes go to the
     * cipher; inputs shorter than 12 bytes fail in the second copy and end as
     * ErrorMessageException.
     */
    private byte[] decryptWithKey(SecretKey key, byte[] input) throws CardException3, ErrorMessageException {
        try {
            synchronized(SyncLock.lock) {
                if (!initialized) {
                    throw new CardException3();
                }
                try {
                    byte[] iv = Arrays.copyOfRange(input, 0, 12);
                    byte[] encryptedData = Arrays.copyOfRange(input, 12, input.length);
                    // A tag-check failure, for instance under a different key, throws inside the
                    // cipher and ends as ErrorMessageException.
                    GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                    invokeByName(decode(38, 19, '\0').intern(), decode(247, 4, '\0').intern(), new Class<?>[]{int.class, Key.class, AlgorithmParameterSpec.class},
                            gcmCipher, Cipher.DECRYPT_MODE, key, spec);
                    return (byte[]) invokeByName(decode(38, 19, '\0').intern(), decode(240, 7, '\uc671').intern(), new Class<?>[]{byte[].class}, gcmCipher, encryptedData);
                } catch (Exception e) {
                    throw new ErrorMessageException();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Initializes the GCM cipher without an IV, reads back the IV it chose, and returns that IV
     * followed by the ciphertext; decryptWithKey relies on this IV being 12 bytes.
     */
    private byte[] encryptWithKey(SecretKey key, byte[] input) throws CardException3, EncryptionException {
        try {
            synchronized(SyncLock.lock) {
                if (!initialized) {
                    throw new CardException3();
                }
                // Empty or null input is refused before the cipher is touched.
                if (input == null || input.length <= 0) {
                    throw new EncryptionException();
                }
                try {
                    keyStore.load(null);
                    // Each call initializes the shared cipher anew, so the IV read next belongs to
                    // this encryption.
                    invokeByName(decode(38, 19, '\0').intern(), decode(247, 4, '\0').intern(), new Class<?>[]{int.class, Key.class}, gcmCipher, Cipher.ENCRYPT_MODE, key);
                    byte[] iv = (byte[]) invokeByName(decode(38, 19, '\0').intern(), decode(274, 5, '\0').intern(), new Class<?>[0], gcmCipher);
                    byte[] encData = (byte[]) invokeByName(decode(38, 19, '\0').intern(), decode(240, 7, '\uc671').intern(), new Class<?>[]{byte[].class}, gcmCipher, input);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bos.write(iv);
                    bos.write(encData);
                    return bos.toByteArray();
                } catch (BadPaddingException | IllegalBlockSizeException | CertificateException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                    throw new EncryptionException();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Checks whether the fixed-alias private key can set up a decrypt cipher. With no key stored,
     * it returns (true, null) without touching the cipher. Otherwise the result is true only when
     * setup succeeds. A StringDecodeException records CIPHER_INIT_EXCEPTION on cvms but leaves the
     * returned failure null. An InvalidKeyException is mapped, recorded and returned; for example,
     * KeyPermanentlyInvalidatedException gives (false, KEY_PERMANENTLY_INVALIDATED_EXCEPTION).
     */
    public Pair<Boolean, Failure> initCipherForCvm(boolean init, ActiveCvms cvms) {
        Failure errorFailure = null;
        boolean cvmInitialized = true;
        synchronized(SyncLock.lock) {
            if(hasKey()) {
                cvmInitialized = false;
                try {
                    if (init) {
                        // Only success or failure matters here; the returned wrapper is discarded.
                        getDecryptorAlt();
                    }
                    else {
                        getDecryptor();
                    }
                    cvmInitialized = true;
                }
                catch (StringDecodeException e) {
                    cvms.setFailure(new Failure(Failure.Type.CIPHER_INIT_EXCEPTION, ""));
                } catch (InvalidKeyException e) {
                    errorFailure = mapKeyFailure(e);
                    cvms.setFailure(errorFailure);
                }
            }
            return new Pair<>(cvmInitialized, errorFailure);
        }
    }

    /**
     * Matches the exact runtime class, so a subclass of a listed exception falls back to
     * INVALID_KEY_EXCEPTION; every result carries an empty message.
     */
    private Failure mapKeyFailure(InvalidKeyException e) {
        Failure failure;
        Map<Class, Failure.Type> map = new HashMap<>();
        map.put(KeyExpiredException.class, Failure.Type.KEY_EXPIRED_EXCEPTION);
        map.put(KeyNotYetValidException.class, Failure.Type.KEY_NOT_YET_VALID_EXCEPTION);
        map.put(KeyPermanentlyInvalidatedException.class, Failure.Type.KEY_PERMANENTLY_INVALIDATED_EXCEPTION);
        map.put(UserNotAuthenticatedException.class, Failure.Type.USER_NOT_AUTHENTICATED_EXCEPTION);
        map.put(UserPresenceUnavailableException.class, Failure.Type.USER_PRESENCE_UNAVAILABLE_EXCEPTION);

        if(map.containsKey(e.getClass())){
           failure = new Failure(map.get(e.getClass()), "");

        }
        else {
            failure = new Failure(Failure.Type.INVALID_KEY_EXCEPTION, "");
        }
        return failure;
    }

    /**
     * False when the constructor hit one of its caught lookup exceptions; the key-store objects
     * are then unusable.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The unchecked cast to T is erased, so a checked exception leaves without being declared. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final String NO_NAME = null;

    public static final String NO_LABEL = null;
}

/*
 * One process-wide holder of a single key, plus the transformation and mode to run it under. Each
 * setKeys overload installs its own kind of key and clears the other, so the most recent call
 * decides what doFinal uses. setAlgorithm must come before transform or doFinal, since both pass
 * the stored name to Cipher.getInstance and build a fresh Cipher on each call.
 */
package app.payment3;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The engine's keyed cipher (ServiceLocator.getKeyHolder, CryptoEngine): the key is either an RSA
 * public key (modulus and exponent) or the concatenation of the three Base64 key parts, the
 * transformation name and mode are set before each use.
 */
public class KeyHolder {

    private static KeyHolder instance;

    private Key publicKey;
    private byte[] secretKey;
    private String algorithm;
    /**
     * Encrypts unless setMode changes it; the value goes straight to Cipher.init, so it must be
     * one of Cipher's mode constants.
     */
    private int mode = Cipher.ENCRYPT_MODE;

    public static synchronized KeyHolder getInstance() {
        if (instance == null) {
            instance = new KeyHolder();
        }
        return instance;
    }

    public void setKeys(BigInteger modulus, BigInteger exponent) throws InvalidKeySpecException, NoSuchAlgorithmException {
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        secretKey = null;
    }

    public void setKeys(String first, String second, String third) throws InvalidKeySpecException {
        byte[] a = Base64.decode(first, Base64.DEFAULT);
        byte[] b = Base64.decode(second, Base64.DEFAULT);
        byte[] c = Base64.decode(third, Base64.DEFAULT);
        // Decoded parts are joined in argument order: parts of 2, 3 and 1 bytes give a 6-byte key
        // laid out first, second, third.
        byte[] key = Arrays.copyOf(a, a.length + b.length + c.length);
        System.arraycopy(b, 0, key, a.length, b.length);
        System.arraycopy(c, 0, key, a.length + b.length, c.length);
        // Only the joined length is checked, so empty parts pass as long as one part has bytes.
        if (key.length == 0) {
            throw new InvalidKeySpecException("empty key");
        }
        secretKey = key;
        publicKey = null;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Runs data through the RSA public key. */
    public byte[] transform(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(algorithm);
        // Reads publicKey only, so it needs the modulus and exponent overload of setKeys to have
        // run last.
        cipher.init(mode, publicKey);
        return cipher.doFinal(data);
    }

    /** Runs data through the key that was set last, in the current mode. */
    public byte[] doFinal(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(algorithm);
        // The key spec's algorithm is the transformation's first segment: "AES/CBC/PKCS5Padding"
        // gives an AES key.
        Key key = publicKey != null ? publicKey : new SecretKeySpec(secretKey, algorithm.split("/")[0]);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}

/*
 * Holds an eight-byte key and a five-byte nonce; getters return the stored arrays themselves, so
 * callers share them.
 */
package app.payment3;

import a.ValueUtils;

public class CardKeys {

    private static final int KEY_LENGTH = 8;
    private static final int NONCE_LENGTH = 5;

    private byte[] key;
    private byte[] nonce;

    /**
     * Both arrays start zero-filled at their fixed lengths.
     */
    public CardKeys() {
        key = new byte[KEY_LENGTH];
        nonce = new byte[NONCE_LENGTH];
    }

    /**
     * Treats the input as a key followed by a nonce.
     */
    public CardKeys(byte[] key) {
        this.key = ValueUtils.copyPrefix(key, KEY_LENGTH);
        nonce = ValueUtils.copyRange(key, KEY_LENGTH, NONCE_LENGTH);
    }

    public byte[] getNonce() {
        return nonce;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}

/*
 * Holds exactly one of a Cipher, Mac or Signature, mirroring the platform crypto object.
 */
package fingerprint;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class CryptoHolder {
    public final Cipher cipher;
    public final Mac mac;
    public final Signature signature;

    /**
     * Each constructor sets one field and nulls the other two. Readers test cipher, then
     * signature, then mac.
     */
    public CryptoHolder(Signature signature) {
        this.signature = signature;
        this.cipher = null;
        this.mac = null;
    }

    public CryptoHolder(Cipher cipher) {
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    public CryptoHolder(Mac mac) {
        this.mac = mac;
        this.cipher = null;
        this.signature = null;
    }
}

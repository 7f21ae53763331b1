package app.payment3;

import java.security.GeneralSecurityException;

import protect.runtime.StringTable;

/**
 * One-shot transform of a byte block by a named algorithm (AesCipher runs the digest that the
 * channel names); CryptoEngine hands it the joined parts of a payload.
 */
public interface BlockCipher2 {

    byte[] decrypt(byte[] data, Channel mode) throws GeneralSecurityException;

    /** The algorithm a transform runs; its name is a setting of this machine (hidden string table). */
    enum Channel {
        DEFAULT_MODE;

        public String getValue() {
            return StringTable.get("BlockCipher2." + name());
        }
    }
}

package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

/**
 * The cardholder-verified session of the contactless payment (CardRegistry's verifier): the CVM
 * that was verified, the hash that proves it, and the session keys (hexadecimal) that the
 * cryptograms of the transaction are computed with.
 */
public class CardSession {

    private final CvmType cvmType;
    private final String hash;
    private final String keyA;
    private final String keyB;
    private final String keyC;
    private final String pinKey;

    public CardSession(CvmType cvmType, String hash, String keyA, String keyB, String keyC, String pinKey) {
        this.cvmType = cvmType;
        this.hash = hash;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.pinKey = pinKey;
    }

    public CvmType getCvmType() {
        return cvmType;
    }

    public String getHash() {
        return hash;
    }

    public String getKeyA() {
        return keyA;
    }

    public String getKeyB() {
        return keyB;
    }

    public String getKeyC() {
        return keyC;
    }

    /** The key used instead of key A when the mobile PIN was verified. */
    public String getPinKey() {
        return pinKey;
    }
}

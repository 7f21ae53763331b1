package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

/**
 * The cardholder check that the contactless session holds (CardRegistry's verifier): the CVM
 * that was verified and the hash that proves it.
 */
public class CvmVerification {

    private final CvmType cvmType;
    private final String hash;

    public CvmVerification(CvmType cvmType, String hash) {
        this.cvmType = cvmType;
        this.hash = hash;
    }

    public CvmType getCvmType() {
        return cvmType;
    }

    public String getHash() {
        return hash;
    }
}

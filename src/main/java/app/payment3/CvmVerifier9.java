package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.Map;

/**
 * Class in charge of Cardholder Verification (PIN and fingerprint).
 */
public class CvmVerifier9 {

    private static CvmVerifier9 instance;

    /**
     * Default constructor. Not accessible, singleton pattern in use.
     */
    private CvmVerifier9() {
        super();
    }

    /**
     * True when the fingerprint policy requires a fingerprint for this card's display label.
     */
    private boolean isSupported(CardInfo2 cardInfo) {
        boolean z = ServiceLocator.getFingerprintPolicy().isFingerprintRequired(cardInfo.getDisplayLabel());
        return z;
    }

    /**
     * Returns null unless metadata holds a byte[] under the MOBILE_PIN name.
     */
    private byte[] processPin(byte[] key, CardInfo2 cardInfo, Map<String, Object> metadata) {
        byte[] bArr = null;
        if (metadata != null && metadata.containsKey(CvmType.MOBILE_PIN.name())) {
            Object obj = metadata.get(CvmType.MOBILE_PIN.name());
            if (obj instanceof byte[]) {
                byte[] bArr2 = (byte[]) obj;
                bArr = ServiceLocator.getCvmCrypto().computeWithPin(cardInfo.getCurrency(), bArr2, key);
            }
        }
        return bArr;
    }

    /**
     * Return the only instance (or create).
     *
     * @return The instance.
     */
    public static CvmVerifier9 getInstance() {
        if (instance == null) {
            instance = new CvmVerifier9();
        }
        CvmVerifier9 adminVerifier3 = instance;
        return adminVerifier3;
    }

    /**
     * Runs the PIN and fingerprint checks for the card.
     *
     * @param cardInfo The card information.
     * @param metadata  the metadata.
     * @return Result from the CVM checks, or null if the checks failed.
     */
    public KeySet verify(CardInfo2 cardInfo, Map<String, Object> metadata) {
        // Metadata must be non-null and mutable whenever a fingerprint is required, because the
        // put below writes into it.
        try {
            byte[] data = ServiceLocator.getCvmStorage().loadTransactionData();
            if (isSupported(cardInfo)) {
                // Only the key matters, and the null value is fine: processFingerprint checks
                // containsKey. The put must happen before processFingerprint is called.
                metadata.put(CvmType.FINGERPRINT.name(), null);
            }
            KeySet cvmResult = new KeySet(processPin(data, cardInfo, metadata), processFingerprint(data, cardInfo, metadata));
            return cvmResult;
        } catch (CvmException unused) {
            return null;
        }
    }

    /**
     * Computes the fingerprint result when the metadata asks for it.
     *
     * @param commands The transaction data.
     * @param cardInfo     The card to use.
     * @param metadata      The metadata.
     * @return The computed value, or null.
     */
    private byte[] processFingerprint(byte[] commands, CardInfo2 cardInfo, Map<String, Object> metadata) {
        byte[] bArr = null;
        if (metadata != null && metadata.containsKey(CvmType.FINGERPRINT.name())) {
            try {
                // Without stored fingerprint data, the result stays null.
                byte[] fingerprintData = ServiceLocator.getCvmStorage().loadFingerprintData();
                if (fingerprintData != null) {
                    bArr = ServiceLocator.getCvmCrypto().compute(cardInfo.getCurrency(), commands);
                    ServiceLocator.getFingerprintHistory().record(cardInfo, fingerprintData, bArr);
                }
            } catch (SecureStorageException | SnappydbException unused) {
                return bArr;
            }
        }
        return bArr;
    }
}

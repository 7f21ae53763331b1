package app.payment3;

import analytics.ConfigFields;
import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;

/**
 * The cardholder's biometric check on the event bus: from the wallet (CardOperations, with the
 * caller's callback and the prompt's biometric information) or for one card (CvmHandler, once the
 * wallet's check passed). CvmHandler.onFingerprintRequest answers it.
 */
public class FingerprintRequest extends BaseEntry {

    private BiometricInfo biometricInfo;

    public FingerprintRequest(CardInfo2 cardInfo) {
        super(cardInfo);
        setCards(new CardModel[]{CardModel.FINGERPRINT_REQUEST});
        setRequest(EventCategory.DEFAULT);
        getAttributes().put(ConfigFields.TYPE, CvmType.FINGERPRINT.name());
        start();
    }

    public FingerprintRequest(IResultCallback callback, BiometricInfo biometricInfo) {
        setCards(new CardModel[]{CardModel.FINGERPRINT_REQUEST});
        setService(callback);
        this.biometricInfo = biometricInfo;
        setRequest(EventCategory.DEFAULT);
        getAttributes().put(ConfigFields.TYPE, CvmType.FINGERPRINT.name());
        start();
    }

    public BiometricInfo getBiometricInfo() {
        return biometricInfo;
    }
}

package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * Told how a cardholder verification (biometric prompt, fingerprint) ended, for the card
 * configuration that it ran with.
 */
public interface CvmCallback {

    void onSuccess(CardConfig cardConfig);

    void onFailure(CardConfig cardConfig, Failure failure);
}

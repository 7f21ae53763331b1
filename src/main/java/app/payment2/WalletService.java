/*
 * Contract that the app's wallet code calls for enrollment, card management, CVM handling and
 * payments. Most operations are asynchronous: they take a callback object, return nothing, and
 * report later through that callback. A few queries return their value directly. WalletServiceStub
 * implements this over a binder. WalletManager holds the instance that its service connection sets
 * on connect and clears on disconnect, so calls through WalletManager need the connection to be up
 * first.
 */
package app.payment2;

import actions.EnrollmentRequest;
import app.card.repository.ActivationCallback;
import app.card.repository.FingerprintCvmCallback;
import app.card.repository.ResultContinuation;
import app.hce.FetchCallback;
import app.vcard2.BiometricCvmCallback;
import app.vcard2.PinCvmCallback;

import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.HashMap;
import java.util.List;

/**
 * 钱包服务接口。
 * <p>
 * 提供卡片管理、认证操作和生命周期控制功能。
 */
public interface WalletService {
    Boolean isEnrolled();

    String getWalletId();

    Boolean isReady();

    MpaStatus getMpaStatus();

    void reset();

    void register(String token, EnrollmentRequest request);

    void pairDevice(BiometricCvmCallback operator, BiometricInfo biometricInfo);

    void refresh();

    /**
     * Takes the native-only SuccessCallbackStub, not the SuccessCallbackAdapter that sendPayload
     * uses.
     */
    void subscribe(SuccessCallbackStub callback);

    void requestOtp(String mobilePhone, FetchCallback scope);

    void verifyBiometric(FingerprintCvmCallback type, BiometricInfo biometricInfo);

    void configureCvm(CvmType cvmType, FingerprintCvmCallback cvmCallback);

    /**
     * The handler passes a list result or a Failure to whichever of its two functions matches.
     */
    void setFailureAction(ListResultHandler listener);

    void changeCvm(CvmType cvmType, FingerprintCvmCallback verifyCallback);

    void checkEligibility(EligibilityCallbackStub listener);

    void authenticate(CvmType cvmType, ActivationCallback callback, BiometricInfo biometricInfo);

    void updateCard(String cardId, CardScheme cardScheme, ResultContinuation callback);

    void activateCard(ActivationCallback callback);

    void deactivateCard(ActivationCallback callback);

    void unlinkCard(ActivationCallback callback);

    void updateAlias(String alias, FingerprintCvmCallback callback);

    void submitForm(String cardId, HashMap reportData, FingerprintCvmCallback callback);

    /**
     * Returns synchronously, unlike the callback-based methods around it.
     */
    List getCards();

    byte[] getChallenge();

    /**
     * WalletManager.process calls this, wrapping its two functions in the adapter so that the
     * answer reaches them.
     */
    void sendPayload(byte[] authData, SuccessCallbackAdapter callback);

    void processResponse(byte[] authData, PinCvmCallback pinResponse);

    /**
     * The CardScheme returned here is what updateCard later sends as its getValue string.
     */
    CardScheme parseOperator(String operatorCode);

    /** The CVMs that the wallet accepts for a payment (fingerprint, mobile PIN). */
    List<CvmType> getCvms();

    /** Stops the CVM listener of the given type that a payment started. */
    void cancelCvm(CvmType cvmType, FingerprintCvmCallback callback);

    /** Pays contactless with the mobile PIN the user typed on the PMP keypad. */
    void startContactlessPayment(byte[] pin, ActivationCallback callback);

    /** Cancels the contactless payment in progress. */
    void cancelPayment(ActivationCallback callback);
}

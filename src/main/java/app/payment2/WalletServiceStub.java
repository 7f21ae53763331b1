package app.payment2;

import actions.EnrollmentRequest;
import app.card.repository.ActivationCallback;
import app.card.repository.FingerprintCvmCallback;
import app.card.repository.ResultContinuation;
import app.hce.FetchCallback;
import app.vcard2.BiometricCvmCallback;
import app.vcard2.PinCvmCallback;

import com.cysafen.cbp.application.IServiceEntryPoint;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.HashMap;
import java.util.List;

/**
 * {@link WalletService} 的实现，持有底层的 {@link IServiceEntryPoint}。
 *
 * <p>各方法由本地代码实现。
 *
 * @see WalletService
 */
public final class WalletServiceStub implements WalletService {
    static {
        // Runs the runtime class initializer before any instance can be created.
        protect.runtime.ClassInitializer.onInitialize(WalletServiceStub.class);
    }

    /**
     * Not declared in WalletService, so callers need the concrete stub type to reach it.
     */
    public native void setSessionToken(String token);

    @Override
    public native void authenticate(CvmType cvmType, ActivationCallback authCallback, BiometricInfo biometric);

    @Override
    public native void updateCard(String cardId, CardScheme cardScheme, ResultContinuation continuation);

    @Override
    public native void configureCvm(CvmType cvmType, FingerprintCvmCallback callback);

    @Override
    public native void activateCard(ActivationCallback authCallback);

    @Override
    public native void checkEligibility(EligibilityCallbackStub callback);

    @Override
    public native void deactivateCard(ActivationCallback authCallback);

    @Override
    public native byte[] getChallenge();

    @Override
    public native void verifyBiometric(FingerprintCvmCallback callback, BiometricInfo biometric);

    @Override
    public native void register(String code, EnrollmentRequest request);

    @Override
    public native void refresh();

    @Override
    public native void subscribe(SuccessCallbackStub callback);

    @Override
    public native void unlinkCard(ActivationCallback authCallback);

    @Override
    public native void updateAlias(String newAlias, FingerprintCvmCallback callback);

    @Override
    public native void requestOtp(String phoneNumber, FetchCallback callback);

    /**
     * A raw HashMap, so key and value types are unchecked.
     */
    @Override
    public native void submitForm(String code, HashMap tokenData, FingerprintCvmCallback authCallback);

    @Override
    public native void setFailureAction(ListResultHandler callback);

    @Override
    public native String getWalletId();

    /**
     * A boxed Boolean, so callers that unbox the result must allow for null.
     */
    @Override
    public native Boolean isReady();

    @Override
    public native void reset();

    @Override
    public native MpaStatus getMpaStatus();

    @Override
    public native void pairDevice(BiometricCvmCallback tokenCallback, BiometricInfo biometric);

    /**
     * A raw List, so the element type is unchecked and callers must cast.
     */
    @Override
    public native List getCards();

    @Override
    public native void changeCvm(CvmType cvmType, FingerprintCvmCallback callback);

    @Override
    public native void sendPayload(byte[] payload, SuccessCallbackAdapter result);

    @Override
    public native void processResponse(byte[] response, PinCvmCallback callback);

    @Override
    public native CardScheme parseOperator(String operator);

    @Override
    public native Boolean isEnrolled();

    @Override
    public native List getCvms();

    @Override
    public native void cancelCvm(CvmType cvmType, FingerprintCvmCallback callback);

    @Override
    public native void startContactlessPayment(byte[] pin, ActivationCallback callback);

    @Override
    public native void cancelPayment(ActivationCallback callback);

    /**
     * Final, so the entry point cannot be replaced after construction.
     */
    public final IServiceEntryPoint entryPoint;

    /**
     * The argument is stored without a null check.
     */
    public WalletServiceStub(IServiceEntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }
}

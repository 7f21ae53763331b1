package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;
import a.ValueUtils;
import app.payment2.CardScheme;

public class CvmVerifier4 extends CvmVerifier3 {

    private static long cipherSeedLong = -3054619982274076407L;
    private static int cipherKeyA = 0;
    private static int stepCounter = 0;
    private static char cipherKeyChar = 0;
    private static int stepIndex= 1;

    private void verifyFingerprint(CardSessionController sessionController, boolean fromWallet) {
        CardModel type = fromWallet ? CardModel.FINGERPRINT : CardModel.OTHER;
        if (fromWallet) {
            stepIndex = (stepCounter+45)%128;
        }
        String ns = fromWallet ? decryptString("", "", '\u4ecf', "", 0) : decryptString("", "", '\0', "", 0);
        ns.intern();
        String cardName = sessionController.getCardId();
        try {
            // Reference CVM data: remote source or local store
            byte[] ref2;
            if (!WalletFlags.isRemote()) {
                ref2 = Services.getCvmStore().loadBytes(cardName);
            } else {
                int step = stepCounter + 15;
                stepIndex = step % 128;
                if (step % 2 == 0) {
                    Services.getRemoteCvmSource().readBytes();
                    throw null;
                }
                ref2 = Services.getRemoteCvmSource().readBytes();
            }
            // Verify CVM
            PaymentRecord3 record = (PaymentRecord3) loadCardResponse(cardName);
            boolean verified = verifyCvmSafely(record, CvmType.FINGERPRINT, ref2, type);
            if (verified) {
                notifyWallet(cardName, true);
                EventBus.getOrCreateInstance().post(new BaseApiFailure(type, cardName));
                sessionController.setTitle(cardName);
                sessionController.applyAttributes();
            }
        } catch (BackendError | SnappydbException e) {
            EventBus.getOrCreateInstance().post(new BaseApiFailure(type, Failure.NO_CARD_AVAILABLE, new Object[]{cardName}));
            sessionController.setTitle(cardName);
            sessionController.setCardStatus(Failure.NO_CARD_AVAILABLE);
            return;
        } catch (Encoder e) {
            recordFailure(type, cardName);
            EventBus.getOrCreateInstance().post(new BaseApiFailure(type, Failure.UNAUTHORIZED_OPERATION, new Object[]{cardName}));
            sessionController.setTitle(cardName);
            sessionController.setCardStatus(Failure.UNAUTHORIZED_OPERATION);
            return;
        } catch (SecurityException e) {
            recordFailure(type, cardName);
            sessionController.setTitle(cardName);
            sessionController.setCardStatus(Failure.CBP_SECURITY);
            return;
        }
        stepCounter = (stepIndex+49)%128;
        return;
    }

    private static String decryptString(String ciphertext, String key1, char keySalt, String key2, int offset) {
        char[] k1 = (key2 != null) ? key2.toCharArray() : null;
        char[] k2 = (key1 != null) ? key1.toCharArray() : null;
        char[] cipherChars = null;
        if (ciphertext != null) {
            stepIndex = (stepCounter+113)%128;
            cipherChars = ciphertext.toCharArray();
        }
        char[] k2Copy = k2.clone();
        char[] k1Copy = k1.clone();
        k2Copy[0] = (char) (keySalt ^ k2Copy[0]);
        k1Copy[2] += (char) offset;
        int len = cipherChars.length;
        char[] output = new char[len];
        stepCounter = (stepIndex+37)%128;
        for (int i = 0; i < len; i++) {
            CharMixer.mixChars(k2Copy, k1Copy, i);
            output[i] = (char) (
                    cipherChars[i]
                            ^ k2Copy[(i + 3) % 4]
                            ^ (char) cipherSeedLong
                            ^ (char) cipherKeyA
                            ^ cipherKeyChar
            );
        }
        return new String(output);
    }

    @AccessRule(levels = {6}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onMobilePin(PinCvmRequest request) {
        stepCounter = (stepIndex+83)%128;
        String uuid = request.getSessionId();
        try {
            PaymentRecord3 payment = (PaymentRecord3) loadCardResponse(uuid);
            CardModel cardModel = CardModel.PIN;
            byte[] pinBytes = request.getData();
            boolean vp = verifyCvmSafely(payment, CvmType.MOBILE_PIN, pinBytes, cardModel);
            if (vp) {
                notifyWallet(uuid, true);
                EventBus.getOrCreateInstance().post(new BaseApiFailure(cardModel, uuid));
                request.acknowledge(uuid);
                request.complete();
            }
        } catch (BackendError e) {
            EventBus.getOrCreateInstance().post(new BaseApiFailure(CardModel.PIN, Failure.NO_CARD_AVAILABLE, new Object[]{uuid}));
            request.acknowledge(uuid);
            request.fail(Failure.NO_CARD_AVAILABLE);
        }
        int step = stepIndex + 45;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @AccessRule(levels = {6}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onCardPin(FingerprintCvm event) {
        stepIndex = (stepCounter+73)%128;
        verifyFingerprint(event,false);
        int step = stepCounter + 95;
        stepIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @AccessRule(levels = {6}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onFingerprint(FingerprintRequest request) {
        stepIndex = (stepCounter+107)%128;
        verifyFingerprint(request,true);
        stepIndex = (stepCounter+77)%128;
    }

    @AccessRule(levels = {6}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onWalletPin(ValueTemplate request) {
        String cardName = request.getKey();
        Object[] values = new Object[1];
        VerificationItem session = WalletSession.getCurrentSession();
        values[0] = session;
        if (ValueUtils.containsNull(values)) {
            if (!Services.getTransactionMonitor().isBusy() && !Services.getPaymentMonitor().isBusy()) {
                EventBus.getOrCreateInstance().post(new BaseApiFailure(CardModel.APP, Failure.NO_PAYMENT_SESSION, new Object[]{cardName}));
                Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withFailure(Failure.NO_PAYMENT_SESSION).withLabel(cardName).execute();
                stepCounter = (stepIndex+113)%128;
            } else {
                EventBus.getOrCreateInstance().post(new BaseApiFailure(CardModel.APP, cardName));
                Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withLabel(cardName).execute();
            }
        } else {
            int step = stepIndex + 59;
            stepCounter = step % 128;
            if (step % 2 != 0) {
                getPaymentMode();
                throw null;
            }
            if (getPaymentMode() == PaymentMode.MANUAL) {
                EventBus.getByName(cardName).post(Envelope.fromCard(CardProviders.getSlotRegistry().slot(5)));
                stepCounter = (stepIndex+87)%128;
            } else {
                Services.getPaymentController().reset(null);
            }
            EventBus.getOrCreateInstance().post(new StringPair(cardName, session.getValue()));
            WalletSession.reset();
            EventBus.getByName(cardName).post(new TokenRecord(cardName, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance().post(new BaseApiFailure(CardModel.APP, cardName));
            Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withLabel(cardName).execute();
        }
        finishWallet(request.getRef());
    }
}

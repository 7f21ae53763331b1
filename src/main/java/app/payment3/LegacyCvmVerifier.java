package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;
import app.payment2.CardScheme;

public class LegacyCvmVerifier extends CvmVerifier3 {

    private static char[] lookupTable = new char[0];
    private static int decodeShift = 268;
    private static boolean useForwardOrder = true;
    private static boolean useBlockOrder = true;
    private static int stepIndex = 1;
    private static int stepIndexB = 0;

    private void verifyFingerprint(CardSessionController sessionController, boolean fromWallet) {
        int step = stepIndex + 21;
        stepIndexB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }

        CardModel type = fromWallet ? CardModel.FINGERPRINT : CardModel.OTHER;
        stepIndexB = fromWallet ? ((stepIndex+43)%128) : stepIndexB;
        String fpLabel;
        if (fromWallet) {
            stepIndexB = (stepIndex+81)%128;
            fpLabel = decryptText(127, "", null, null);
        } else {
            fpLabel = decryptText(127, "", null, null);
            stepIndex = (stepIndexB+29)%128;
        }
        fpLabel.intern();
        String cardName = sessionController.getCardId();
        try {
            // Reference CVM data: remote source or local store
            byte[] fpBytes = WalletFlags.isRemote() ? Services.getRemoteCvmSource().readBytes() : Services.getCvmStore().loadBytes(cardName);
            // Verify CVM
            PaymentRecord3 record = (PaymentRecord3) loadCardResponse(cardName);
            boolean verified = verifyCvmSafely(record, CvmType.FINGERPRINT, fpBytes, type);
            if (verified) {
                EventBus.getByName(cardName).post(Envelope.fromCard(CardProviders.getSlotRegistry().slot(6)));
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

    }

    private static String decryptText(int shift, String ciphertext, int[] indices, String keySource) {
        try {
            char[] keyChars = null;
            if (keySource != null) {
                stepIndex = (stepIndexB+13)%128;
                keyChars = keySource.toCharArray();
            }
            byte[] cipherBytes = (ciphertext != null) ? ciphertext.getBytes("") : null;
            int tableShift = decodeShift;

            if (useBlockOrder) {
                stepIndexB = (stepIndex+7)%128;
                char[] decoded = new char[cipherBytes.length];
                for (int i = 0; i < decoded.length; i++) {
                    decoded[i] = (char) (lookupTable[shift + cipherBytes[decoded.length - 1 - i]] - tableShift);
                }
                String result = new String(decoded);
                stepIndexB = (stepIndex+31)%128;
                return result;
            } else if (useForwardOrder) {
                int step = stepIndex + 35;
                stepIndexB = step % 128;
                char[] decoded = new char[keyChars.length];
                int start = step % 2 != 0 ? 1 : 0;
                for (int i = start; i < decoded.length; i++) {
                    decoded[i] = (char) (lookupTable[keyChars[decoded.length - 1 - i] - shift] - tableShift);
                }
                return new String(decoded);
            } else {
                char[] decoded = new char[indices.length];
                int i = 0;
                while (i < decoded.length) {
                    int step = stepIndexB + 33;
                    stepIndex = step % 128;
                    if (step % 2 == 0) {
                        decoded[i] = (char) (lookupTable[indices[decoded.length % i] >> shift] + tableShift);
                        i += 41;
                        continue;
                    }
                    decoded[i] = (char) (lookupTable[indices[decoded.length - 1 - i] - shift] - tableShift);
                    i++;
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @AccessRule(levels = {5}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onCardPin(FingerprintCvm event) {
        stepIndex = (stepIndexB+7)%128;
        verifyFingerprint(event,false);
        int step = stepIndex + 51;
        stepIndexB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @AccessRule(levels = {5}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onMobilePin(PinCvmRequest request) {
        stepIndexB = (stepIndex+83)%128;
        String sessionKey = request.getSessionId();
        try {
            PaymentRecord3 item = (PaymentRecord3) loadCardResponse(sessionKey);
            CardModel model = CardModel.PIN;
            byte[] pinBytes = request.getData();
            boolean vp = verifyCvmSafely(item, CvmType.MOBILE_PIN, pinBytes, model);
            if (vp) {
                EventBus.getByName(sessionKey).post(Envelope.fromCard(CardProviders.getSlotRegistry().slot(6)));
                EventBus.getOrCreateInstance().post(new BaseApiFailure(model, sessionKey));
                request.acknowledge(sessionKey);
                request.complete();
            }
            stepIndex = (stepIndexB+63)%128;
        } catch (BackendError e) {
            EventBus.getOrCreateInstance().post(new BaseApiFailure(CardModel.PIN, Failure.NO_CARD_AVAILABLE, new Object[]{sessionKey}));
            request.acknowledge(sessionKey);
            request.fail(Failure.NO_CARD_AVAILABLE);
        }
        int step = stepIndexB + 23;
        stepIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @AccessRule(levels = {5}, cardType = CardScheme.VISA, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    @SuppressWarnings("unused")
    public void onFingerprint(FingerprintRequest request) {
        stepIndexB = (stepIndex+89)%128;
        verifyFingerprint(request, true);
        int step = stepIndex + 23;
        stepIndexB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

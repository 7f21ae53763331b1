/*
 * Handles fingerprint and mobile-PIN verification requests for the VTS scheme on top of the
 * inherited CVM checks. Each handler looks up the card named by the request's channel label and
 * runs verifyCvmSafely. On success it posts envelopes and success events, then titles the payload
 * and applies its attributes. If the card lookup throws CardException2, it posts NO_CARD_AVAILABLE
 * and binds that failure to the payload.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

public class FingerprintCvmHandler extends CvmVerifier {

    /**
     * Mixed into every decoded char. Only its low 16 bits survive the char cast.
     */
    private static long stringKey = -3711754530580121480L;

    // Decodes an obfuscated string; its first char seeds the XOR mask.
    private static String decode(String s) {

        // The output is one char shorter than the input, because the first char is used up as the
        // seed.
        char[] chars = s != null ? s.toCharArray() : null;
        char seed = chars[0];
        char[] out = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            // Position i is XORed with i times the seed and with stringKey, so equal input chars
            // at different positions decode differently.
            out[i - 1] = (char) (int) (chars[i] ^ i * seed ^ stringKey);
        }

        return new String(out);

    }

    /**
     * requireInternalCvm only picks the model: INTERNAL_FINGERPRINT or FINGERPRINT. Every event
     * posted below carries that model.
     */
    private void runVerification(BaseEntry payload, boolean requireInternalCvm) {

        CardModel cardModel = (requireInternalCvm ? CardModel.INTERNAL_FINGERPRINT : CardModel.FINGERPRINT);

        if (!requireInternalCvm) {
            decode("").intern();
        } else {
            decode("").intern();
        }

        String cardName = payload.getChannel().getLabel();

        try {

            // getUserById can throw CardException2, which is handled below as no card available.
            CardInfo2 card = getUserById(cardName);

            // verifyCvmSafely absorbs CardException itself, so a failed check just returns false
            // and this method posts nothing more.
            boolean success = verifyCvmSafely(card, CvmType.FINGERPRINT, null, cardModel);

            // On success, the card's bus gets envelope slot 6 and the wallet is notified before
            // the shared success event. The payload is titled and its attributes applied only
            // after that.
            if (success) {
                EventBus.getByName(cardName).post(Envelope.fromSlot(6));
                notifyWallet(cardName, true);
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(cardModel, cardName));
                payload.setTitle(cardName);
                payload.applyAttributes();
            }

        } catch (CardException2 e) {

            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(cardModel, Failure.NO_CARD_AVAILABLE, new Object[]{cardName}));
            payload.setTitle(cardName);
            payload.bindListener(Failure.NO_CARD_AVAILABLE);

        }

    }

    /**
     * Verifies the PIN bytes in the payload as MOBILE_PIN. Success follows the same steps as
     * runVerification but skips notifyWallet.
     */
    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getPriority = 1, getIndexes = 5, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void handleMobilePin(PinCvmRequest payload) {

        String cardName = payload.getChannel().getLabel();

        try {

            CardInfo2 card = getUserById(cardName);

            boolean internalCvmValid = verifyCvmSafely(card, CvmType.MOBILE_PIN, payload.getData(), CardModel.MOBILE_PIN);

            if (internalCvmValid) {
                EventBus.getByName(cardName).post(Envelope.fromSlot(6));
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.MOBILE_PIN, cardName));
                payload.setTitle(cardName);
                payload.applyAttributes();
            }

        } catch (CardException2 e) {

            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.MOBILE_PIN, Failure.NO_CARD_AVAILABLE, new Object[]{cardName}));
            payload.setTitle(cardName);
            payload.bindListener(Failure.NO_CARD_AVAILABLE);

        }

    }

    /**
     * Runs the fingerprint check with the internal fingerprint model, ignoring any PIN.
     */
    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getPriority = 1, getIndexes = 5, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void handleCardPin(FingerprintRequest ctx) {
        runVerification(ctx, true);
    }

}

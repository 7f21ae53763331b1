/*
 * Verifies a cardholder by fingerprint or mobile PIN and reports the outcome on event buses. Both
 * fingerprint handlers route to the private verifyCvm, which picks a CardModel from its flag,
 * fetches a challenge from the wallet or card key store and runs the inherited verification. The
 * mobile PIN handler passes the request's own data as the challenge instead. On success the card's
 * bus gets a slot 6 envelope, the global bus an ErrorEvent2 without a failure, and the entry is
 * titled and given its attributes. Each handled failure binds a Failure code to the entry.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

@SuppressWarnings("unused")
public class PinVerificationHandler extends CvmVerifier5 {

    private static int state = 1;
    private static int counter;
    /**
     * table holds the encoded characters decodeString reads; key is the multiplier it combines
     * with each index.
     */
    private static char[] table = {};
    private static long key = -8719577880413882730L;

    // Decodes an entry of the string table
    private static String decodeString(int offset, int length, char salt) {
        char[] result = new char[length];

        state = (counter + 63) % 128;
        for (int index = 0; index < length; index++) {
            counter = (state + 59) % 128;
            // Each output char is the table char XOR index * key XOR salt, cut to 16 bits; offset
            // + length must stay within table or an ArrayIndexOutOfBoundsException is thrown.
            result[index] = (char) (table[offset + index] ^ index * key ^ (long) salt);
            state = (counter + 121) % 128;
        }

        return new String(result);
    }

    /**
     * fingerprint true selects FINGERPRINT_REQUEST and false selects FINGERPRINT_CVM; both verify
     * with CvmType.FINGERPRINT and differ only in the CardModel reported in events.
     */
    private void verifyCvm(BaseEntry entry, boolean fingerprint) {

        final CardModel currentCardModel;
        String cardId;
        byte[] challenge;

        if (fingerprint) {
            currentCardModel = CardModel.FINGERPRINT_REQUEST;
            state = (counter + 121) % 128;
            decodeString(0, 32, '\0').intern();
            state = (counter + 51) % 128;
        } else {
            currentCardModel = CardModel.FINGERPRINT_CVM;
            decodeString(32, 34, '\u2920').intern();
            counter = (state + 7) % 128;
        }

        // The channel label serves as the card id for the key lookup, the event bus name and the
        // entry's title.
        cardId = entry.getChannel().getLabel();

        try {
            // With the wallet PIN in use one wallet-wide challenge is used; otherwise the
            // challenge is fetched for this card.
            if (WalletFlags.usesWalletPin()) {
                challenge = ServiceLocator.getWalletKeyStore().getChallenge();
            } else {
                challenge = ServiceLocator.getCardKeyStore().getChallenge(cardId);
                state = (counter + 37) % 128;
            }

            CardInfo2 card = getUserById(cardId);
            CvmType cvmType = CvmType.FINGERPRINT;
            CardConfig config = CardConfig.DEFAULT;

            // A false result posts nothing and leaves the entry untouched.
            if (verifyCvm(card, cvmType, config, challenge, currentCardModel)) {
                EventBus.getByName(cardId).post(Envelope.fromSlot(6));
                EventBus.getOrCreateInstance().post(new ErrorEvent2(currentCardModel, cardId));
                entry.setTitle(cardId);
                entry.applyAttributes();
            }
        } catch (CardException2 | SnappydbException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(currentCardModel, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            entry.setTitle(cardId);
            entry.bindListener(Failure.NO_CARD_AVAILABLE);
        } catch (CardException e) {
            EventBus.getByName(cardId).post(new TokenRecord(cardId, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(currentCardModel, Failure.CVM_NOT_AVAILABLE_FOR_THIS_CARD, new Object[]{cardId}));
            entry.setTitle(cardId);
            entry.bindListener(Failure.CVM_NOT_AVAILABLE_FOR_THIS_CARD);
        } catch (SecurityException se) {
            EventBus.getByName(cardId).post(new TokenRecord(cardId, false, CvmCode.DEFAULT));
            entry.setTitle(cardId);
            entry.bindListener(Failure.CBP_SECURITY);
        }
    }

    @HandlerAnnotation(getIndexes = {0x05}, isScoped = true, getTarget = CardScheme.MASTERCARD, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onFingerprintRequest(FingerprintRequest request) {
        counter = (state + 53) % 128;
        // Verifies with the FINGERPRINT_REQUEST model.
        verifyCvm(request, true);
        int i = state + 111;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {0x05}, isScoped = true, getTarget = CardScheme.MASTERCARD, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onPinRequest(FingerprintCvm request) {
        int i = counter + 91;
        state = i % 128;
        int i1 = i % 2;
        // Runs the fingerprint check with the FINGERPRINT_CVM model.
        verifyCvm(request, false);
    }

    @HandlerAnnotation(getIndexes = {0x05, 0x0A}, isScoped = true, getTarget = CardScheme.MASTERCARD, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onMobilePinRequest(PinCvmRequest request) {

        final CardModel currentCardModel;
        String cardId;
        byte[] challenge;
        // The parity of counter + 103 chooses between the branches below; both take the card id
        // from the channel label and use the MOBILE_PIN model.
        int i = counter + 103;
        state = i % 128;

        if (i % 2 != 0) {
            cardId = request.getChannel().getLabel();
            currentCardModel = CardModel.MOBILE_PIN;
        } else {
            cardId = request.getChannel().getLabel();
            currentCardModel = CardModel.MOBILE_PIN;
        }

        try {
            if (i % 2 != 0) {
                CardInfo2 card = getUserById(cardId);
                CvmType cvmType = CvmType.MOBILE_PIN;
                CardConfig config = CardConfig.DEFAULT;
                // The request's data is the challenge, so no key store is consulted here.
                challenge = request.getData();

                if (verifyCvm(card, cvmType, config, challenge, currentCardModel)) {
                    EventBus.getByName(cardId).post(Envelope.fromSlot(6));
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(currentCardModel, cardId));
                    request.setTitle(cardId);
                    request.applyAttributes();
                }
                state = (counter + 43) % 128;
            } else {
                CardInfo2 card = getUserById(cardId);
                CvmType cvmType = CvmType.MOBILE_PIN;
                CardConfig config = CardConfig.DEFAULT;
                challenge = request.getData();
                verifyCvm(card, cvmType, config, challenge, currentCardModel);
                throw null;
            }
        } catch (CardException2 e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(currentCardModel, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            request.setTitle(cardId);
            request.bindListener(Failure.NO_CARD_AVAILABLE);
        }
    }
}

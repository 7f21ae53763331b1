/*
 * Runs cardholder verification for three request kinds (card PIN, wallet PIN and mobile PIN)
 * through the inherited verifyCvm and reports the outcome. On success it adds an envelope to the
 * event bus named by the card id and posts an ErrorEvent2 without a failure. On a verification
 * exception it posts an ErrorEvent2 carrying the failure and marks the request or entry as failed.
 * Card and wallet requests share decodePin, which differs only in the CardModel it passes. Mobile
 * requests use their own path, with the callback's data as the CVM input.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

public class PinHandler extends CvmVerifier10 {

    // Counters that only steer opaque branches.
    private static int callCounter = 1;
    private static int branchCounter;
    private static byte[] cipherBytes = {-50, -61, -54, 59, -52, -54, 50, 19, -6, 50, 61, -52, -64, 44, 37, -23, 52, 58, -51,
            -52, 37, 54, -39, 50, -53, 24, -5, 54, 37, -39, 53, -68, -65, 77, -72, 68, -73, 68, 67, -65, -103, 104, -68,
            -77, 66, 78, -94, -85, 103, -70, -76, 67, 66, -85, -72, 87, -68, 69, -106, 117, -72, -85, 87, -69, 0, 0};
    private static int cipherBias = 58;
    private static int cipherOffset = -1073535502;
    private static short[] cipherShorts = null;
    private static int charOffset = -689758172;

    // Rebuilds a hidden string from the cipher table; a biased length of -1 reads the length from the table.
    private static String decode(int index, int length, short shift, int start, byte mask) {
        // Builds the output one char at a time. The first char comes from start, and each later
        // char is derived from the one before it.
        StringBuilder builder = new StringBuilder();
        int bias = cipherBias;
        // The length argument is biased by cipherBias. A biased count of -1 means the real count
        // is read from the table instead.
        int count = length + bias;
        int carry = 0;
        int position = 1;
        boolean lookup = count == -1;
        if (lookup) {
            byte[] bytes = cipherBytes;
            // cipherBytes is read when it is present; otherwise the same slot is read from
            // cipherShorts, with the same offset and bias.
            if (bytes != null) {
                count = (byte) (bytes[cipherOffset + index] + bias);
            }
            else {
                count = (short) (cipherShorts[cipherOffset + index] + bias);
            }
        }
        // A count of zero or less skips the loop and yields an empty string.
        if (count > 0) {
            int counter = branchCounter;
            int next = counter + 93;
            callCounter = next % 128;
            int cursor;
            if (next % 2 == 0) {
                cursor = index << count >> 3 >> cipherOffset;
                if (lookup) {
                    counter += 125;
                    callCounter = counter % 128;
                    carry = 1;
                }
            } else {
                cursor = index + count - 2 + cipherOffset;
                if (lookup) {
                    counter += 125;
                    callCounter = counter % 128;
                    carry = 1;
                }
            }
            // carry is 1 only when the count came from the table, which moves the read position
            // one past the length entry.
            cursor += carry;
            // The first char is start plus charOffset, cast to char, so the sum wraps into the
            // 16-bit range.
            char current = (char) (start + charOffset);
            builder.append(current);
            for (; position < count; position++) {
                byte[] bytes = cipherBytes;
                int previous;
                short delta;
                if (bytes != null) {
                    previous = cursor - 1;
                    // Each table entry is shifted by shift. The sum is kept as a byte or short, so
                    // it wraps within that width before it is used.
                    delta = (byte) (bytes[cursor] + shift);
                }
                else {
                    short[] shorts = cipherShorts;
                    previous = cursor - 1;
                    delta = (short) (shorts[cursor] + shift);
                }
                // Each next char is the previous char plus (entry ^ mask). For example, previous
                // 'A' (65) plus a masked delta of 2 gives 'C'.
                current += delta ^ mask;
                // The cursor moves backwards, so table entries are consumed from the cursor toward
                // lower indices.
                cursor = previous;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * Shared path for card and wallet PIN requests. isCard true selects WALLET_PIN and false
     * selects CARD_PIN, and the check always uses CvmType.FINGERPRINT with null data. If verifyCvm
     * returns false, the method returns without touching the entry or posting any event.
     */
    private void decodePin(BaseEntry entry, boolean isCard) {
        int next = (callCounter + 59) % 128;
        branchCounter = next;
        CardModel cardModel;
        if (isCard) {
            next += 69;
            callCounter = next % 128;
            cardModel = CardModel.WALLET_PIN;
        } else {
            cardModel = CardModel.CARD_PIN;
        }
        if (isCard) {
            int step = callCounter + 123;
            branchCounter = step % 128;
            if (step % 2 != 0) {
                decode(1073535502, 89, (short) 0, 689758287, (byte) 4).intern();
            } else {
                decode(1073535502, -26, (short) 0, 689758287, (byte) 52).intern();
            }
        } else {
            decode(1073535533, -24, (short) 0, 689758287, (byte) -70).intern();
        }
        String cardId = entry.getCardId();
        try {
            if (!super.verifyCvm((CardSession) findCard(cardId), CvmType.FINGERPRINT, null, cardModel)) {
                return;
            }
            // Provider item 6 is wrapped and added to the bus named after this card id before the
            // global success event is posted.
            EventBus.getByName(cardId).add(Envelope.fromCard(ProviderRegistry.getSecond().getItem(6)));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, cardId));
            entry.setTitle(cardId);
            // The title is set on every outcome that reaches the entry. applyAttributes runs only
            // on success, while the catch branches call bindListener with a failure instead.
            entry.applyAttributes();
        } catch (DetailedException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.VERIFICATION_ERROR, new Object[]{cardId}));
            entry.setTitle(cardId);
            entry.bindListener(Failure.VERIFICATION_ERROR);
            return;
        } catch (SecurityException e) {
            // Unlike the DetailedException path, no event is posted here. The superclass
            // verifyFingerprint is invoked with the model and card id instead.
            super.verifyFingerprint(cardModel, cardId);
            entry.setTitle(cardId);
            entry.bindListener(Failure.SECURITY_ERROR);
            return;
        }
        branchCounter = (callCounter + 83) % 128;
    }

    /**
     * Card PIN entry point. It delegates to decodePin with isCard false, so the CardModel used is
     * CARD_PIN.
     */
    @AccessRule(mode = CardScheme.PURE, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL}, level = 5)
    public void verifyCardPin(FingerprintCvm entry) {
        callCounter = (branchCounter + 77) % 128;
        decodePin(entry, false);
        int next = callCounter + 105;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 2 / 0;
        }
    }

    @AccessRule(mode = CardScheme.PURE, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL}, level = 5)
    public void verifyMobilePin(PinCvmRequest callback) {
        int next = callCounter + 47;
        branchCounter = next % 128;

        // The identifier is read once and used for the card lookup, the bus name, the event and
        // the callback's card id.
        String identifier = callback.getIdentifier();

        try {
            // Unlike decodePin, only DetailedException is caught here, so a SecurityException from
            // verifyCvm propagates to the caller.
            boolean verified = super.verifyCvm((CardSession) findCard(identifier), CvmType.MOBILE_PIN, callback.getData(), CardModel.MOBILE_PIN);
            if (next % 2 != 0) {
                int trap = 18 / 0;
            }
            // When verification returns false, the callback is neither completed nor failed.
            if (!verified) {
                return;
            }
            EventBus.getByName(identifier).add(Envelope.fromCard(ProviderRegistry.getSecond().getItem(6)));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MOBILE_PIN, identifier));
            callback.setCardId(identifier);
            callback.complete();
            callCounter = (branchCounter + 117) % 128;
        } catch (DetailedException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MOBILE_PIN, Failure.VERIFICATION_ERROR, new Object[]{identifier}));
            callback.setCardId(identifier);
            callback.fail(Failure.VERIFICATION_ERROR);
        }
    }

    /**
     * Wallet PIN entry point. It delegates to decodePin with isCard true, so the CardModel used is
     * WALLET_PIN.
     */
    @AccessRule(mode = CardScheme.PURE, flags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL}, level = 5)
    public void verifyWalletPin(FingerprintRequest entry) {
        callCounter = (branchCounter + 79) % 128;
        decodePin(entry, true);
        branchCounter = (callCounter + 41) % 128;
    }
}

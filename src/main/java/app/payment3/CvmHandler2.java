/*
 * Handles cardholder-verification events for the PURE card scheme: card-selection notices, two
 * fingerprint request types and mobile PIN requests. Both fingerprint handlers go through
 * verifyFingerprint, which looks up the card by the request's channel label and calls verifyCvm.
 * On success it marks the card active and posts a success event, and on a caught exception it
 * posts a failure event. The static counters flowState and flowStep are shared by every method and
 * rewritten modulo 128. Their parity picks between branches, most of which do the same work.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.wallet.common.model.WalletFlags;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import a.ValueUtils;

/**
 * The type and method used by verifyCvm, getUserById and updateCardAsync come from CvmVerifier10,
 * so this class only routes requests and reports outcomes.
 */
public class CvmHandler2 extends CvmVerifier10 {
    // Opaque counters used for control-flow obfuscation.
    private static int flowState = 1;
    private static int flowStep;
    /**
     * Subtracted from every table entry that decode reads, so each output char is alphabet[n] -
     * 256.
     */
    private static int charOffset = 256;
    /**
     * When true, decode reads the bytes of the encoded argument and ignores the other inputs.
     */
    private static boolean decodeBytes = true;
    /**
     * Consulted only when decodeBytes is false, and then selects the chars argument over the codes
     * array.
     */
    private static boolean decodeChars = true;
    private static char[] alphabet = {};

    // Decodes an obfuscated string constant through the lookup table.
    private static String decode(int shift, String encoded, int[] codes, String chars) {
        // Every output position i is filled from input position length-1-i, so the input is read
        // back to front. For a length of 3, result[0] comes from input[2] and result[2] from
        // input[0]. Each input value, shifted by the shift argument, indexes alphabet.
        try {
            Object charSource = chars;
            Object byteSource = encoded;
            int step = flowStep + 93;
            flowState = step % 128;
            int parity = step % 2;
            int index = 0;
            if (parity == 0) {
                int unused = 83 / 0;
                if (chars != null) {
                    charSource = chars.toCharArray();
                }
            } else if (chars != null) {
                charSource = chars.toCharArray();
            }
            char[] charInput = (char[]) charSource;
            byte[] byteInput = (byte[]) (encoded != null ? encoded.getBytes("") : byteSource);
            char[] table = alphabet;
            int offset = charOffset;
            if (decodeBytes) {
                int length = byteInput.length;
                char[] result = new char[length];
                while (index < length) {
                    // Here the shift is added, while the char and code paths subtract it.
                    result[index] = (char) (table[byteInput[length - 1 - index] + shift] - offset);
                    index++;
                    flowStep = (flowState + 105) % 128;
                }
                return new String(result);
            }
            if (decodeChars) {
                int length = charInput.length;
                char[] result = new char[length];
                flowStep = (flowState + 41) % 128;
                for (; index < length; index++) {
                    result[index] = (char) (table[charInput[length - 1 - index] - shift] - offset);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The boolean picks which CardModel the outcome is reported under: FINGERPRINT for true,
     * PIN_OFFLINE for false. The verification itself is always CvmType.FINGERPRINT with no PIN
     * data.
     */
    private void verifyFingerprint(BaseEntry baseEntry, boolean success) {
        flowStep = (flowState + 7) % 128;
        CardModel op;
        if (success) {
            op = CardModel.FINGERPRINT;
            flowState = (flowStep + 11) % 128;
        } else {
            op = CardModel.PIN_OFFLINE;
        }
        if (!success) {
            decode(127, "",
                    null, null).intern();
        } else {
            flowState = (flowStep + 31) % 128;
            decode(127, "",
                    null, null).intern();
            flowStep = (flowState + 1) % 128;
        }
        // The channel label serves as the card id for the lookup, the async update, the events and
        // the request title.
        String cardId = baseEntry.getChannel().getLabel();
        try {
            // If verifyCvm returns false, nothing is posted and the request is neither titled nor
            // applied.
            if (verifyCvm(getUserById(cardId), CvmType.FINGERPRINT, null, op)) {
                updateCardAsync(cardId, true);
                EventBus.getOrCreateInstance().post(new ErrorEvent2(op, cardId));
                baseEntry.setTitle(cardId);
                baseEntry.applyAttributes();
            }
        } catch (CardException2 e) {
            // Failures still set the title so the listener can tie the failure to the card.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(op, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            baseEntry.setTitle(cardId);
            baseEntry.bindListener(Failure.NO_CARD_AVAILABLE);
        } catch (SecurityException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(op, Failure.CBP_SECURITY, new Object[]{cardId}));
            baseEntry.setTitle(cardId);
            baseEntry.bindListener(Failure.CBP_SECURITY);
        }
        flowState = (flowStep + 21) % 128;
    }

    @HandlerAnnotation(getIndexes = 6, isScoped = true, getTarget = CardScheme.PURE)
    public void announceConnection(Notice notice) {
        // For example, with flowState at 1 the step is 78, which is even, so the else branch runs.
        // Both branches read the same card id and make the same verifier check.
        int step = flowState + 77;
        flowStep = step % 128;
        String cardId;
        selection: {
            if (step % 2 != 0) {
                cardId = notice.getChannel().getLabel();
                // A verifier set that contains null skips the selection work and falls through to
                // the device and network readiness check.
                if (ValueUtils.containsNull(CardRegistry.getVerifier())) {
                    break selection;
                }
            } else {
                cardId = notice.getChannel().getLabel();
                if (ValueUtils.containsNull(CardRegistry.getVerifier())) {
                    break selection;
                }
            }
            // In MANUAL mode the card's named bus gets an envelope built from a card policy, and
            // parity picks slot 3 or 5. For example, flowState 1 gives next = 60, which is even,
            // so slot 5 is used.
            if (getPaymentMode() == PaymentMode.MANUAL) {
                int next = flowState + 59;
                flowStep = next % 128;
                EventDispatcher3 handle;
                PolicyRegistry provider;
                int slot;
                if (next % 2 != 0) {
                    handle = EventBus.getByName(cardId);
                    provider = ServiceLocator.getPolicyRegistry();
                    slot = 3;
                } else {
                    handle = EventBus.getByName(cardId);
                    provider = ServiceLocator.getPolicyRegistry();
                    slot = 5;
                }
                handle.handleEnvelope(Envelope.fromCard(provider.getCardPolicy(slot)));
            } else {
                ServiceLocator.getPaymentController().dispatchEvent(null);
                flowStep = (flowState + 77) % 128;
            }
            // The registry is reset only after the policy or dispatch step. A TokenRecord with
            // false and CvmCode.DEFAULT is then posted to the card's own bus, before the global
            // success event.
            CardRegistry.reset();
            EventBus.getByName(cardId).post(new TokenRecord(cardId, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_SELECTED, cardId));
            Analytics.create(EventCategory.CARD_SELECT, Channel.STANDARD).withCard(cardId).execute();
            notice.applyAttributes();
            return;
        }
        // The device must be ready and enabled and the network enabled. If any one is not, the
        // selection is reported as CONDITION_NOT_MET_TO_PAY.
        if (ServiceLocator.getDeviceState().isReady() && ServiceLocator.getDeviceState().isEnabled()
                && ServiceLocator.getNetworkState().isEnabled()) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_SELECTED, cardId));
            Analytics.create(EventCategory.CARD_SELECT, Channel.STANDARD).withCard(cardId).execute();
        } else {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.CARD_SELECTED,
                    Failure.CONDITION_NOT_MET_TO_PAY, new Object[]{cardId}));
            Analytics.create(EventCategory.CARD_SELECT, Channel.STANDARD)
                    .withFailure(Failure.CONDITION_NOT_MET_TO_PAY).withCard(cardId).execute();
        }
        notice.applyAttributes();
    }

    @HandlerAnnotation(getIndexes = 6, isScoped = true, getTarget = CardScheme.PURE, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onCardPinVerified(FingerprintRequest fingerprintRequest) {
        flowState = (flowStep + 13) % 128;
        // Passing true reports the outcome as FINGERPRINT.
        verifyFingerprint(fingerprintRequest, true);
        int step = flowStep + 9;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 6, isScoped = true, getTarget = CardScheme.PURE, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onPinRetry(FingerprintCvm fingerprintCvm) {
        int step = flowState + 21;
        flowStep = step % 128;
        int parity = step % 2;
        // Passing false reports the outcome as PIN_OFFLINE, though verification is still a
        // fingerprint CVM.
        verifyFingerprint(fingerprintCvm, false);
        int next = flowStep + 95;
        flowState = next % 128;
        if (next % 2 == 0) {
            int unused = 11 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 6, isScoped = true, getTarget = CardScheme.PURE, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onMobilePinVerified(PinCvmRequest pinCvmRequest) {
        String cardId = pinCvmRequest.getChannel().getLabel();
        verified: {
            try {
                CardInfo2 card = getUserById(cardId);
                CvmType type = CvmType.MOBILE_PIN;
                // Unlike the fingerprint path, the raw PIN bytes from the request are passed to
                // verifyCvm.
                byte[] pin = pinCvmRequest.getData();
                CardModel op = CardModel.MOBILE_PIN;
                // A false result leaves the labeled block, so no event is posted and the request
                // is not applied.
                if (!verifyCvm(card, type, pin, op)) {
                    break verified;
                }
                updateCardAsync(cardId, true);
                EventBus.getOrCreateInstance().post(new ErrorEvent2(op, cardId));
                pinCvmRequest.setTitle(cardId);
                pinCvmRequest.applyAttributes();
            } catch (CardException2 e) {
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.MOBILE_PIN,
                        Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
                pinCvmRequest.setTitle(cardId);
                pinCvmRequest.bindListener(Failure.NO_CARD_AVAILABLE);
                return;
            }
            flowStep = (flowState + 57) % 128;
        }
        flowState = (flowStep + 5) % 128;
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable escape without a throws
     * clause. The RuntimeException return type lets callers write throw sneakyThrow(...) so the
     * call is treated as ending the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

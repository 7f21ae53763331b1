/*
 * Handles mobile-PIN, PIN-request and fingerprint verification for the VTS scheme, and keeps a
 * table-driven string decoder. handlePinRequest branches on whether PaymentContext already holds a
 * session device. Without one, it reports whether a primary or secondary CVM is available. With
 * one, it starts manual or service payment handling and resets the context. Every path through
 * handlePinRequest then runs handleMobilePin once. decode reads its static state fields and
 * updates branchSeed and branchState as it runs, so its result depends on earlier calls.
 */
package app.payment3;

import app.payment2.CardScheme;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import a.ValueUtils;

public class PinCvmHandler extends CvmVerifier {

    /**
     * branchSeed and branchState feed each other through decode. Each step adds a constant, keeps
     * the value modulo 128, and branches on its parity.
     */
    private static int branchSeed = 1;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int branchState;
    private static int charShift = 10;
    private static char[] charTable = {};

    /**
     * The same flow as the fingerprint handler's: lodgePass selects INTERNAL_FINGERPRINT over
     * FINGERPRINT as the model in every event posted.
     */
    private void runVerification(BaseEntry payload, boolean lodgePass) {

        CardModel cardModel = (lodgePass ? CardModel.INTERNAL_FINGERPRINT : CardModel.FINGERPRINT);

        if (!lodgePass) {
            decode(127, "", null, null).intern();
        } else {
            decode(127, "", null, null).intern();
        }

        String cardName = payload.getChannel().getLabel();

        try {

            CardInfo2 card = getUserById(cardName);

            // A CardException inside the check is absorbed by verifyCvmSafely. Only CardException2
            // from the lookup reaches the catch below.
            boolean success = verifyCvmSafely(card, CvmType.FINGERPRINT, null, cardModel);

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

    // Decodes an obfuscated string through the lookup table.
    private static String decode(int offset, String bytesInput, int[] codes, String charsInput) {

        try {

            Object charsFallback = charsInput;
            Object bytesFallback = bytesInput;
            // An even state throws a NullPointerException through throw null. The catch passes it
            // on unchanged.
            int state = branchState + 119;
            branchSeed = state % 128;
            if (state % 2 == 0) {
                throw null;
            }

            // When an input is null, the cast falls back to that same null, so only the input the
            // chosen branch reads needs to be present.
            char[] chars = (char[]) (charsInput != null ? charsInput.toCharArray() : charsFallback);
            byte[] bytes = (byte[]) (bytesInput != null ? bytesInput.getBytes("") : bytesFallback);
            char[] table = charTable;
            int shift = charShift;
            int index = 0;

            // useBytes starts true and nothing here changes it, so the byte branch returns before
            // the char and code branches.
            if (useBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    // Input is read back to front. With length 3, out[0] comes from bytes[2], and
                    // out[2] from bytes[0]. Each byte is signed, so offset shifts it before it
                    // indexes the table, and shift is subtracted from the entry.
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }

            if (useChars) {
                int charState = branchState + 115;
                branchSeed = charState % 128;
                int length;
                char[] out;
                // An even charState starts the loop at index 1, which leaves out[0] as the null
                // char.
                if (charState % 2 == 0) {
                    length = chars.length;
                    out = new char[length];
                    index = 1;
                } else {
                    length = chars.length;
                    out = new char[length];
                }
                while (index < length) {
                    int loopState = branchSeed + 95;
                    branchState = loopState % 128;
                    if (loopState % 2 != 0) {
                        out[index] = (char) (table[chars[length + 1 << index] / offset] / shift);
                        index += 63;
                        continue;
                    }
                    // This is the same reverse mapping as the byte branch, except that offset is
                    // subtracted from the char instead of added.
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    index++;
                }
                return new String(out);
            }

            // The int-array branch, used when neither flag is set, reads codes back to front in
            // the same way.
            int length = codes.length;
            char[] out = new char[length];
            branchState = (branchSeed + 95) % 128;
            for (; index < length; index++) {
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(out);

        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(thrown);
        }

    }

    /**
     * Verifies the payload's PIN as MOBILE_PIN. Unlike the fingerprint handler's version, success
     * notifies the wallet and posts no slot 6 envelope.
     */
    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getPriority = 1, getIndexes = 6, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void handleMobilePin(PinCvmRequest payload) {

        String cardName = payload.getChannel().getLabel();

        try {

            CardInfo2 card = getUserById(cardName);

            boolean valid = verifyCvmSafely(card, CvmType.MOBILE_PIN, payload.getData(), CardModel.MOBILE_PIN);

            if (valid) {
                notifyWallet(cardName, true);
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

            return;

        }

    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getPriority = 1, getIndexes = 6, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void handlePinRequest(ValueTemplate ctx) {

        String cardName = ctx.getChannel().getLabel();

        Device device = PaymentContext.getCurrentSession();

        // The one-element array makes this true exactly when there is no current session device.
        if (ValueUtils.containsNull(new Object[]{device})) {

            // If either CVM is available, only success reporting happens here, and the mobile PIN
            // check runs at the end. If neither is, the failure is reported and the check runs
            // right away, then the method returns.
            if (ServiceLocator.getPrimaryCvm().isAvailable() || ServiceLocator.getSecondaryCvm().isAvailable()) {

                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_VERIFICATION, cardName));

                Analytics.create(EventCategory.PIN_REQUEST, Channel.DEFAULT)
                        .withCard(cardName)
                        .dispatch();

            } else {

                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.PIN_VERIFICATION, Failure.CVM_NOT_AVAILABLE, new Object[]{cardName}));

                Analytics.create(EventCategory.PIN_REQUEST, Channel.DEFAULT)
                        .withFailure(Failure.CVM_NOT_AVAILABLE)
                        .withCard(cardName)
                        .dispatch();

                this.handleMobilePin(ctx.getPinRequest());

                return;

            }

        } else {

            // In manual mode the card's bus gets envelope slot 5. Otherwise the payment service
            // handles the request with null.
            if (getPaymentMode() == PaymentMode.MANUAL) {
                EventBus.getByName(cardName).post(Envelope.fromSlot(5));
            } else {
                ServiceLocator.getPaymentService().handle(null);
            }

            // device was read before the reset, so its value is still the session's when posted.
            EventBus.getOrCreateInstance().post(new StringPair(cardName, device.getValue()));

            PaymentContext.reset();

            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_VERIFICATION, cardName));

            Analytics.create(EventCategory.PIN_REQUEST, Channel.DEFAULT)
                    .withCard(cardName)
                    .dispatch();

        }

        // Reached from the CVM-available and existing-session paths, so each request gets one
        // mobile PIN check.
        this.handleMobilePin(ctx.getPinRequest());

    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getPriority = 1, getIndexes = 6, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void handleCardPin(FingerprintRequest ctx) {
        runVerification(ctx, true);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown leaves as is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}

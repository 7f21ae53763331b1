/*
 * Handles cardholder verification events for Mastercard cards. Fingerprint and wallet PIN requests
 * share one path: it picks a key store, verifies the CVM against the card, and on success records
 * the card action and posts a completion event. Each failure kind maps to a Failure code that is
 * bound to the request and, for some kinds, also posted on the event bus. Mobile PIN requests
 * verify data carried in the request instead of a stored key. PIN entry notices choose between
 * success and an unauthorized failure using the stored session config or the PIN settings, and in
 * each branch they log analytics and start the request's flow.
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
import com.snappydb.SnappydbException;
import a.ValueUtils;

public class PinVerifier extends CvmVerifier5 {

    /**
     * pinVerified only selects the model: FINGERPRINT when called from onPinRequest and NONE when
     * called from onWalletPin.
     */
    private void processPinRequest(final CardholderRequest request, final boolean pinVerified) {
        final CardModel model = pinVerified ? CardModel.FINGERPRINT : CardModel.NONE;
        final String errorMessage = pinVerified ? "" : "";

        final String cardId = request.getCardId();
        try {
            // The key is read from the card store, or from the wallet store when wallet flags are available
            final byte[] key;
            if (!WalletFlags.isAvailable()) {
                key = ServiceLocator.getCardKeyStore().fetchKey(cardId);
            } else {
                key = ServiceLocator.getWalletKeyStore().readKey();
            }
            // When verifyCvm returns false, nothing is posted and the request is left untouched.
            if (verifyCvm((CardProfile) getCard(cardId), CvmType.FINGERPRINT, CardConfig.STANDARD, key, model)) {
                submitCardAction(cardId, true);
                // An ErrorEvent2 built from just the model and card id marks success, while the
                // failure form adds a Failure code and the card id in an array.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, cardId));

                request.setTitle(cardId);
                request.applyAttributes();
            }
        } catch (CardException2 | SnappydbException e) {
            // A missing card or a store read failure maps to NO_CARD_AVAILABLE, and unlike the
            // crypto and security branches this one does not call notifyFailure.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));

            request.setTitle(cardId);
            request.bindListener(Failure.NO_CARD_AVAILABLE);

        } catch (StringDecoder3 s3e) {
            notifyFailure(model, cardId);

            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.CBP_CRYPTO_ERROR, new Object[]{cardId}));

            request.setTitle(cardId);
            request.bindListener(Failure.CBP_CRYPTO_ERROR);

        } catch (SecurityException se) {
            // Security failures notify, but post no bus event and only bind CBP_SECURITY to the
            // request.
            notifyFailure(model, cardId);

            request.setTitle(cardId);
            request.bindListener(Failure.CBP_SECURITY);
        }
    }

    @CvmRule(id = 6, scheme = CardScheme.MASTERCARD, flags = {WalletFlags.CARD_PIN_EXTERNAL,
            WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onPinRequest(final FingerprintRequest request) {
        processPinRequest(request, true);
    }

    @CvmRule(id = 6, scheme = CardScheme.MASTERCARD, flags = {WalletFlags.CARD_PIN_EXTERNAL,
            WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onWalletPin(final FingerprintCvm request) {
        processPinRequest(request, false);
    }

    @CvmRule(id = 6, scheme = CardScheme.MASTERCARD, flags = {WalletFlags.CARD_PIN_EXTERNAL,
            WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void verifyMobilePin(final PinCvmRequest request) {
        final CardModel model = CardModel.MOBILE_PIN;

        final String cardId = request.getCardId();

        try {
            // The PIN data from the request is passed as the key argument in place of a stored
            // key.
            if (verifyCvm((CardProfile) getCard(cardId), CvmType.MOBILE_PIN, CardConfig.STANDARD, request.getData(), model)) {
                submitCardAction(cardId, true);
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, cardId));

                request.setCardId(cardId);
                request.finish();
            }

        } catch (CardException2 e) {
            // Only CardException2 is caught here, so any other exception propagates to the caller.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MOBILE_PIN, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            request.setCardId(cardId);
            request.reportFailure(Failure.NO_CARD_AVAILABLE);
        }
    }

    @CvmRule(id = 6, scheme = CardScheme.MASTERCARD)
    public void onPinEntry(final Notice notice) {
        final String cardId = notice.getCardId();
        final PinBlock cardSessionConfig = BuildConfig2.getConfig();
        // The first branch runs only when BuildConfig2 holds a config.
        if (!ValueUtils.containsNull(new Object[]{cardSessionConfig})) {

            try {
                // manual payment / auto payment
                if (getPaymentMode() == PaymentMode.MANUAL) {
                    // In manual mode the envelope from slot 5 goes to the card's named bus;
                    // otherwise the payment handler is invoked with null.
                    EventBus.getByName(cardId).post(Envelope.fromCard(SlotRegistry.getInstance().getSlot(5)));
                } else  {
                    ServiceLocator.getPaymentHandler().handle(null);
                }

                EventBus.getOrCreateInstance().post(new StringPair(cardId, cardSessionConfig.getAid()));
                // Clearing the config after its AID is posted means a later notice falls through
                // to the settings check below.
                BuildConfig2.setConfig(null);

            } catch (SecurityException e) {
                // A security failure here does not stop the card from being deactivated below
            }
            // This runs even after a caught SecurityException, posting a card event with false and
            // the default level.
            EventBus.getByName(cardId).post(new Event2(cardId, false, Level2.DEFAULT));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_ENTRY, cardId));

            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withName(cardId).execute();
            startFlow(notice.getRequest());
        } else if (ServiceLocator.getPinSettings().isReady() && ServiceLocator.getPinSettings().isEnabled()
                && ServiceLocator.getPinSession().isValid()) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_ENTRY, cardId));

            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withName(cardId).execute();
            startFlow(notice.getRequest());
        } else {
            // Otherwise UNAUTHORIZED_OPERATION is posted and recorded in analytics, yet the flow
            // still starts.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_ENTRY, Failure.UNAUTHORIZED_OPERATION, new Object[]{cardId}));

            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(Failure.UNAUTHORIZED_OPERATION).withName(cardId).execute();
            startFlow(notice.getRequest());
        }

    }
}

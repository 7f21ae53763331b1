/*
 * Verifies a Mastercard cardholder's CVM for two request types, fingerprint and mobile PIN, by
 * calling verifyCvm from CvmVerifier5. On success, both paths post an event and build a sync
 * object from the card data and the config held in SessionHolder2. They then clear that config,
 * store the sync under the card id, and mark the request processed and complete. If the card
 * cannot be found or read, the request ends with NO_CARD_AVAILABLE; the fingerprint path also maps
 * SecurityException to CBP_SECURITY.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;
import a.Context2;

public class PinVerificationHandler2 extends CvmVerifier5 {
    // Rolling counters updated on every call.
    private static int pinCounter = 0;
    private static int stateToken = 1;

    @CardRule(codes = { 5, 6 }, cardType = CardScheme.MASTERCARD, flags = {
            WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL })
    public void verifyFingerprint(TransactionRequest request) {
        int step = stateToken + 35;
        pinCounter = step % 128;

        String cardId = request.getCardId();
        try {
            if (step % 2 != 0) {
                WalletFlags.isPinEnabled();
                throw null;
            }
            byte[] cvm;
            // When the wallet PIN is not enabled, the CVM comes from this card's decrypted data in
            // the card store; otherwise the wallet-wide PIN bytes are used for every card.
            if (!WalletFlags.isPinEnabled()) {
                cvm = ServiceLocator.getCardStore().decrypt(cardId);
            } else {
                cvm = ServiceLocator.getWalletPinStore().fetchBytes();
                stateToken = (pinCounter + 33) % 128;
            }
            Context2 data = (Context2) ServiceLocator.getCardStore().load(cardId);
            // If verifyCvm returns false, nothing is posted and the request is neither completed
            // nor failed here.
            if (verifyCvm(data, CvmType.FINGERPRINT, CardConfig.DEFAULT, cvm, CardModel.TOKEN_MODEL)) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.TOKEN_MODEL, cardId));
                SyncStopped sync = ServiceLocator2.getPinManager().createSync(data, SessionHolder2.getConfig());
                // The config is cleared right after createSync has read it, so it serves only this
                // one verification.
                SessionHolder2.setConfig(null);
                ServiceLocator.getSessionStore().store(cardId, sync);
                request.markProcessed(cardId);
                request.complete();
            }
        } catch (StringDecoder3 | CardException2 | SnappydbException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.TOKEN_MODEL, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            request.markProcessed(cardId);
            request.fail(Failure.NO_CARD_AVAILABLE);
        } catch (SecurityException e) {
            sendEvent(CardModel.TOKEN_MODEL, cardId);
            request.markProcessed(cardId);
            request.fail(Failure.CBP_SECURITY);
        }
        stateToken = (pinCounter + 55) % 128;
    }

    @CardRule(codes = { 5, 6 }, cardType = CardScheme.MASTERCARD, flags = {
            WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL })
    public void verifyMobilePin(ConfirmRequest request) {
        String cardId = request.getCardId();

        try {
            Context2 data = (Context2) ServiceLocator.getCardStore().load(cardId);
            // Here the PIN bytes come straight from the request instead of from a store.
            byte[] cvm = request.getPinData();
            if (verifyCvm(data, CvmType.MOBILE_PIN, CardConfig.DEFAULT, cvm, CardModel.PIN_MODEL)) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_MODEL, cardId));
                SyncStopped sync = ServiceLocator2.getPinManager().createSync(data, SessionHolder2.getConfig());
                SessionHolder2.setConfig(null);
                ServiceLocator.getSessionStore().store(cardId, sync);
                request.markProcessed(cardId);
                request.complete();
                pinCounter = (stateToken + 37) % 128;
            }
        } catch (CardException2 e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_MODEL, Failure.NO_CARD_AVAILABLE, new Object[]{cardId}));
            request.markProcessed(cardId);
            request.fail(Failure.NO_CARD_AVAILABLE);
            return;
        }
        stateToken = (pinCounter + 21) % 128;
    }
}

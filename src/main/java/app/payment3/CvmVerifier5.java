/*
 * Submits signed card actions on a new thread and runs cardholder verification for a card.
 * verifyCvm first builds a session config from the crypto engine, then processes the CVM; the
 * fingerprint path may first make the fingerprint service ready. It returns true on success. Each
 * handled failure posts an ErrorEvent2 with a failure code and dispatches analytics tagged with
 * the CVM type, then returns false.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

public class CvmVerifier5 extends CardManager {
    public void submitCard(String walletCardId) {
        // Same as submitCardAction with compatibilityTransaction set to false.
        submitCardAction(walletCardId, false);
    }

    public void submitCardAction(final String walletCardId, final boolean compatibilityTransaction) {

        HeaderInterceptor.startThread(new Runnable() {
            @Override
            public void run() {
                final EventDispatcher3 cardEventBus = EventBus.getByName(walletCardId);

                // The card bus's key id is signed, and the result is dispatched on that bus along
                // with the compatibility flag.
                cardEventBus.dispatch(ServiceLocator2.getSignatureHelper().sign(cardEventBus.getKeyId()), compatibilityTransaction);
            }
        });
    }

    public boolean verifyCvm(final CardInfo2 applicationContext, final CvmType cvmType, final CardConfig cardConfig, final byte[] contactless,
                             final CardModel cardRecord) {

        final String walletCardId = applicationContext.getCardNumber();

        try {
            // If building the config throws, no CVM processing runs and the matching catch reports
            // the failure.
            SessionHolder2.setConfig(ServiceLocator2.getCryptoEngine().build(cvmType, cardConfig, applicationContext));

            // FINGERPRINT goes to processCvmResult, checking fingerprint readiness only when
            // ConfigFlags is enabled; every other type goes to processCvm.
            if (cvmType.equals(CvmType.FINGERPRINT)) {
                if (ConfigFlags.isEnabled()) {
                    ServiceLocator.getFingerprintService().ensureReady();
                }

                processCvmResult(contactless);
            } else {
                processCvm(contactless);
            }

            // All seems to be OK
            return true;
        } catch (final CardException e) {
            // Only this failure also puts a false TokenRecord with the default code on the card's
            // own bus.
            EventBus.getByName(walletCardId).put(new TokenRecord(walletCardId, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardRecord, Failure.NO_CREDENTIAL, new Object[]{walletCardId}));
            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(Failure.NO_CREDENTIAL).withCard(walletCardId).putValue(ConfigFields.TYPE, cvmType.name()).dispatch();
        } catch (final ClassNamePrinter e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardRecord, Failure.MISSING_DB_ELEMENT, new Object[]{walletCardId}));
            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(Failure.MISSING_DB_ELEMENT).withCard(walletCardId).putValue(ConfigFields.TYPE, cvmType.name()).dispatch();
        } catch (CryptoException | SecurityException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardRecord, Failure.UNKNOWN, new Object[]{walletCardId}));
            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(Failure.UNKNOWN).withCard(walletCardId).putValue(ConfigFields.TYPE, cvmType.name()).dispatch();
        }

        // This is reached only after a caught failure; any other exception propagates to the
        // caller.
        return false;
    }
}

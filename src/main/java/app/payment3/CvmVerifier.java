/*
 * Checks a card's cardholder verification method, and offers a version of that check that does not
 * throw. verifyCvm opens a payment session, stores it in PaymentContext, and then submits the PIN
 * unless the type is fingerprint. verifyCvmSafely wraps verifyCvm. It turns a CardException into
 * events and analytics, and returns false instead.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier extends CvmVerifier3 {

    /**
     * Returns true once the session is set up and, for non-fingerprint types, the PIN was
     * submitted. A SecurityException posts an UNKNOWN failure and returns false. A CardException
     * propagates to the caller.
     */
    @Override
    public boolean verifyCvm(CardInfo2 card, CvmType cvmType, byte[] pin, CardModel cardModel) throws CardException {

        String cardName = card.getName();
        Device d1 = new Device();

        d1.setValue(card.getCardNumber());
        d1.setLabel(card.getAlias());

        try {

            PaymentSession session = ServiceLocator4.getSessionProvider().createSession(cvmType, card.getName(), true);

            // The session is stored before the fingerprint branch, so a fingerprint check also
            // leaves a session in place, marked disabled and ready.
            PaymentContext.setSession(session);
            PaymentContext.setEnabled(false);
            PaymentContext.setReady(true);

            // Fingerprint returns before the pin array is touched, so callers pass null for it on
            // this path.
            if (cvmType.equals(CvmType.FINGERPRINT)) {
                return true;
            }

            submitPin(pin);

        } catch (SecurityException e) {

            // The failure event comes first, then envelope slot 4 is handed to the same shared
            // bus.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.UNKNOWN, new Object[]{cardName}));
            EventBus.getOrCreateInstance().handleEnvelope(Envelope.forSlotWithMap(4));

            return false;

        }

        return true;

    }

    @Override
    public boolean verifyCvmSafely(CardInfo2 cardResponse, CvmType cvmType, byte[] pin, CardModel cardModel) {

        String cardName = cardResponse.getName();

        boolean result = false;

        try {

            // If verifyCvm throws, result keeps its initial false.
            result = verifyCvm(cardResponse, cvmType, pin, cardModel);

        } catch (CardException e) {

            // The token record goes to the card's own named bus, while the NO_CREDENTIAL error
            // goes to the shared instance.
            EventBus.getByName(cardName).post(new TokenRecord(cardName, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(cardModel, Failure.NO_CREDENTIAL, new Object[]{cardName}));
            Analytics.create(EventCategory.CVM_VERIFICATION, Channel.DEFAULT)
                    .withFailure(Failure.NO_CREDENTIAL)
                    .withCard(cardName)
                    .putValue(ConfigFields.CVM_TYPE, cvmType.name())
                    .dispatch();

        }

        return result;

    }


}

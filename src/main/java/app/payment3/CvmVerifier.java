package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier extends CvmVerifier3 {

    @Override
    public boolean verifyCvm(CardResponse card, CvmType cvmType, byte[] pin, CardModel cardModel) throws CardException {

        String cardName = card.getCardId();
        Device d1 = new Device();

        d1.setValue(card.getCard().getProfile().getWallet().getDevice().getValue());
        d1.setLabel(card.getCard().getProfile().getWallet().getDevice().getLabel());

        try {

            PaymentSession session = ServiceLocator4.getSessionProvider().createSession(cvmType, card.getCardId(), true);

            PaymentContext.setSession(session);
            PaymentContext.setEnabled(false);
            PaymentContext.setReady(true);

            if (cvmType.equals(CvmType.FINGERPRINT)) {
                return true;
            }

            submitPin(pin);

        } catch (SecurityException e) {

            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.UNKNOWN, new Object[]{cardName}));
            EventBus.getOrCreateInstance().handleEnvelope(Envelope.forSlotWithMap(4));

            return false;

        }

        return true;

    }

    @Override
    public boolean verifyCvmSafely(CardResponse cardResponse, CvmType cvmType, byte[] pin, CardModel cardModel) {

        String cardName = cardResponse.getCardId();

        boolean result = false;

        try {

            result = verifyCvm(cardResponse, cvmType, pin, cardModel);

        } catch (CardException e) {

            EventBus.getByName(cardName).post(new Event2(cardName, false, Level2.DEFAULT));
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

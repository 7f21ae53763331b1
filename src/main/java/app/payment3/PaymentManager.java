package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

public class PaymentManager {

    private static PaymentManager instance = null;

    private PaymentManager() {
    }

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void configureCard(CardResponse card, String payparse) {
        PaymentMode paymentMode;
        try {
            card.getAddress().setData(Base64Codec.toBytes(payparse));
            ServiceLocator.getCardService().process(card);
            paymentMode = ServiceLocator.getPaymentSettings().getMode();
        } catch (PaymentModeException e) {
            paymentMode = PaymentMode.MANUAL;
        }
        ServiceHandle bundle;
        if (paymentMode.equals(PaymentMode.AUTOMATIC)) {
            bundle = EventBus.getByName(card.getName());
            HandlerRegistry processorHub = ProcessorHub.getHandlerRegistry();
            int processType = 6;
            bundle.setEnvelope(Envelope.fromCard(processorHub.getHandler(processType)));
        } else {
            ServiceLocator.getCardStatusService().setStatus(card.getId(), CardStatus.INITIALIZED);
        }
    }
}

package app.payment3;

import com.cysafen.cbp.wallet.common.model.PaymentMode;

/**
 * Action methods for the payment mode.
 */
public class PaymentModeHandler3 extends CardManager {
    private static int counterA = 1;
    private static int counterB = 0;
    
    /**
     * Returns the manual payment mode.
     *
     * @return {@link PaymentMode#MANUAL}
     */
    @HandlerAnnotation(getIndexes = {9, 3, 10, 7, 11})
    public PaymentMode getManualMode(CanEqualBase failure) {
        int seed = counterB;
        int step = (seed ^ 0x61) + ((seed & 0x61) << 1);
        counterA = step % 128;
        if (step % 2 == 0) {
            PaymentMode mode = PaymentMode.AUTOMATIC;
            throw null;
        }
        return PaymentMode.MANUAL;
    }

    /**
     * Retrieves the stored payment mode, falling back to manual when it cannot be read.
     *
     * @return the current {@link PaymentMode}
     */
    @HandlerAnnotation(getIndexes = {12, 8, 4})
    public PaymentMode getPaymentMode(CanEqualBase payload) {
        int seed = counterB;
        counterA = (-2 - ~(((seed | 4) << 1) - (seed ^ 4))) % 128;
        PaymentMode paymentMode;
        try {
            paymentMode = ServiceLocator.getSecureStore().getPaymentMode();
            int current = counterB;
            counterA = (((current | 0x1d) << 1) - (current ^ 0x1d)) % 128;
        } catch (Exception exception) {
            paymentMode = PaymentMode.MANUAL;
        }
        int step = counterA + 9;
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return paymentMode;
    }
    
    /**
     * Stores the new payment mode, applies it and posts an event.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void onUpdate(PaymentModeRef payload) {
        ServiceLocator.getSecureStore().containsPaymentMode(payload.getMode());
        payload.submit();
        EventBus.getOrCreateInstance().post(new ErrorEvent2(com.cysafen.cbp.generic.common.model.CardModel.PAYMENT_MODE));
        int seed = counterA;
        int step = (seed & 0x37) + (seed | 0x37);
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }
}

package app.payment3;

public interface PaymentDataSource {

    Bundle2 buildPaymentData(CardResponse card) throws ProcessingException;

    void clearSession(CardResponse card);
}

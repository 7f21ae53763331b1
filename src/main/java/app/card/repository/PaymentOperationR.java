package app.card.repository;

/**
 * PaymentOperationRoot singleton; the static INSTANCE is created when the class initializes.
 */
public final class PaymentOperationR extends PaymentOperationRoot {
    public static final PaymentOperationR INSTANCE = new PaymentOperationR();
}

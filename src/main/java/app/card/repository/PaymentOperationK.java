package app.card.repository;

/**
 * Final PaymentOperationRoot singleton; its single INSTANCE is created at class initialization.
 */
public final class PaymentOperationK extends PaymentOperationRoot {
    public static final PaymentOperationK INSTANCE = new PaymentOperationK();
}

package app.card.repository;

/**
 * Singleton subclass of PaymentOperationRoot with no fields; use the shared INSTANCE.
 */
public final class PaymentOperationJ extends PaymentOperationRoot {
    public static final PaymentOperationJ INSTANCE = new PaymentOperationJ();
}

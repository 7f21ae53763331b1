package app.card.repository;

/**
 * Singleton state extending PaymentOperationRoot; its shared INSTANCE is created once at
 * initialization.
 */
public final class PaymentOperationN extends PaymentOperationRoot {
    public static final PaymentOperationN INSTANCE = new PaymentOperationN();
}

package app.card.repository;

/**
 * Singleton state under PaymentOperationRoot; use the one shared INSTANCE.
 */
public final class PaymentOperationW extends PaymentOperationRoot {
    public static final PaymentOperationW INSTANCE = new PaymentOperationW();
}

package app.card.repository;

/**
 * Singleton PaymentOperationRoot subclass with no members of its own beyond INSTANCE.
 */
public final class PaymentOperationL extends PaymentOperationRoot {
    public static final PaymentOperationL INSTANCE = new PaymentOperationL();
}

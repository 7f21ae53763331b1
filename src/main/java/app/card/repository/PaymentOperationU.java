package app.card.repository;

/**
 * Singleton PaymentOperationRoot subclass, reached through its static INSTANCE field.
 */
public final class PaymentOperationU extends PaymentOperationRoot {
    public static final PaymentOperationU INSTANCE = new PaymentOperationU();
}

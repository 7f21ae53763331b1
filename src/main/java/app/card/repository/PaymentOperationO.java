package app.card.repository;

/**
 * Final PaymentOperationRoot subclass exposing one shared INSTANCE and no other members.
 */
public final class PaymentOperationO extends PaymentOperationRoot {
    public static final PaymentOperationO INSTANCE = new PaymentOperationO();
}

package app.card.repository;

/**
 * Singleton under PaymentOperationRoot; refer to it through the static INSTANCE field.
 */
public final class PaymentOperationP extends PaymentOperationRoot {
    public static final PaymentOperationP INSTANCE = new PaymentOperationP();
}

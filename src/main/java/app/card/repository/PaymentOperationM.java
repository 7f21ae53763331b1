package app.card.repository;

/**
 * Final singleton under PaymentOperationRoot; callers reuse the INSTANCE field.
 */
public final class PaymentOperationM extends PaymentOperationRoot {
    public static final PaymentOperationM INSTANCE = new PaymentOperationM();
}

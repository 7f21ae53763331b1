package app.card.repository;

/**
 * Final singleton under PaymentOperationRoot; callers share its one INSTANCE object.
 */
public final class PaymentOperationI extends PaymentOperationRoot {
    public static final PaymentOperationI INSTANCE = new PaymentOperationI();
}

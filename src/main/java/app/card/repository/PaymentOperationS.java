package app.card.repository;

/**
 * Final singleton under PaymentOperationRoot; callers share its INSTANCE object.
 */
public final class PaymentOperationS extends PaymentOperationRoot {
    public static final PaymentOperationS INSTANCE = new PaymentOperationS();
}

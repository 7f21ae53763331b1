package app.card.repository;

/**
 * Final PaymentOperationRoot singleton with no members of its own beyond INSTANCE.
 */
public final class PaymentOperationV extends PaymentOperationRoot {
    public static final PaymentOperationV INSTANCE = new PaymentOperationV();
}

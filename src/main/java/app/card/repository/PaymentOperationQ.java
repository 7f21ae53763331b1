package app.card.repository;

/**
 * Final singleton state with no fields; the INSTANCE field holds its one object.
 */
public final class PaymentOperationQ extends PaymentOperationRoot {
    public static final PaymentOperationQ INSTANCE = new PaymentOperationQ();
}

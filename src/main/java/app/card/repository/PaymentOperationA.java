/*
 * Final MessageState singleton; callers use the shared INSTANCE in its static field.
 */
package app.card.repository;

public final class PaymentOperationA extends PaymentOperationBase {
    public static final PaymentOperationA INSTANCE = new PaymentOperationA();
}

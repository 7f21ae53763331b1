/*
 * Abstract base for actions: a subclass supplies perform, which maps a PaymentMode2 input to a
 * PaymentMode2 result. isRunnable, execute and canPerform are native.
 */
package app.actions;

import app.payment.PaymentMode2;
import protect.runtime.ClassInitializer;

public abstract class ActionBase {
    static {
        ClassInitializer.onInitialize(ActionBase.class);
    }

    public native boolean isRunnable();

    public native void execute(PaymentMode2 input);

    public native boolean canPerform(PaymentMode2 input);

    public abstract PaymentMode2 perform(PaymentMode2 input);
}

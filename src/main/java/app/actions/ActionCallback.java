/*
 * Callback that receives an action's arguments along with the result it produced.
 */
package app.actions;

import app.payment.PaymentMode2;

public interface ActionCallback {
    void onResult(PaymentMode2 arguments, PaymentMode2 result);
}

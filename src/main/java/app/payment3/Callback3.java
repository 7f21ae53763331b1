package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * The caller's side of a request for the pending online payments (EligibleCardRepository, sent
 * through PaymentService.PaymentCall): the request started, it succeeded, or it ended with a
 * failure.
 */
public abstract class Callback3 extends ParameterHolder {

    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onResult(Failure failure);
}

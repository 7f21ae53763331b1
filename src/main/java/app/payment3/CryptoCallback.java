/*
 * Callback pair signalling success, or failure with a Failure object describing the cause.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface CryptoCallback {
    @SuccessHandler
    void onSuccess();

    @FailureCallback
    void onFailure(Failure failure);
}

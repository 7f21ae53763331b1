/*
 * Receives either a success notice or a Failure for one operation.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface PaymentCallback2 {
    @SuccessMarker
    void onSuccess();

    @FailureMarker
    void onFailure(Failure failure);
}

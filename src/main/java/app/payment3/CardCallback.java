package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * Callback for an operation without a result.
 */
public interface CardCallback {
    /**
     * Called when the operation is successful
     */
    void onComplete();

    /**
     * Called when the operation failed
     */
    void onError(Failure error);
}

package app.payment3;

import com.cysafen.cbp.application.IResultCallback;

/**
 * Asks for an online pending transaction by its id (OnlineDispatcher.dispatchById); the binder
 * callback is answered with it.
 */
public class IdTask extends BaseEntry {

    public IdTask(String transactionId, IResultCallback callback) {
        setTitle(transactionId);
        setService(callback);
    }
}

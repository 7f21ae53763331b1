package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

/**
 * Cancels an online pending transaction (OnlineDispatcher.cancelTransaction); the binder callback
 * is answered with the outcome.
 */
public class CancelTask extends BaseEntry {

    public CancelTask(OnlinePendingTransaction transaction, IResultCallback callback) {
        getAttributes().put(ConfigFields.TRANSACTION_ID, transaction.getTransactionId());
        setService(callback);
    }
}

package app.payment3;

import com.cysafen.cbp.application.IResultCallback;

/**
 * The wallet's operation on a card transaction (CardFacade.submitCardOperation): the
 * transaction's id and the binder callback that is answered with the outcome.
 */
public class CardOperationTask extends BaseEntry {

    public CardOperationTask(String transactionId, IResultCallback callback) {
        setTitle(transactionId);
        setService(callback);
    }
}

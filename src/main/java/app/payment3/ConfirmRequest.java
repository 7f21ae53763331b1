/*
 * Carries the payload and the pending transaction of one confirmation, tied to the default card
 * model and answered through the binder callback stored as the entry's service. Both fields are
 * set once in the constructor and returned as the same references, with no copies.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

/**
 * Confirms an online pending transaction with the payment code's data
 * (OnlineDispatcher.dispatchWithPayload, CardOperations.sendPendingTransaction);
 * Handler3.confirmPendingTransaction handles it.
 */
public class ConfirmRequest extends BaseEntry {

    private final byte[] data;
    private final OnlinePendingTransaction transaction;

    public ConfirmRequest(byte[] data, OnlinePendingTransaction transaction, IResultCallback callback) {
        super();
        this.data = data;
        this.transaction = transaction;
        // The card list is always a one-element array holding CardModel.DEFAULT. The transaction
        // passed in does not choose the card.
        setCards(new CardModel[]{CardModel.DEFAULT});
        setService(callback);
    }

    public byte[] getData() {
        return data;
    }

    public OnlinePendingTransaction getTransaction() {
        return transaction;
    }
}

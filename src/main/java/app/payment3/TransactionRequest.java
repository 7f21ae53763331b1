/*
 * Carries one online pending transaction to be authorised, along with the callback that receives
 * the result. The request's card list is always the single default card model.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

/**
 * Authorizes an online pending transaction (OnlineDispatcher.dispatchTransaction,
 * CardOperations.confirmTransaction); Handler3.onAuthorize handles it and answers the callback.
 */
public class TransactionRequest extends BaseEntry {

    private final OnlinePendingTransaction transaction;

    public TransactionRequest(OnlinePendingTransaction transaction, IResultCallback callback) {
        super();
        this.transaction = transaction;
        // A one-element array, so the handler finds CardModel.DEFAULT as this request's only card.
        setCards(new CardModel[]{CardModel.DEFAULT});
        setService(callback);
    }

    public OnlinePendingTransaction getTransaction() {
        return transaction;
    }
}

package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;

/**
 * Asks for a card's transaction log from the given index (TransactionLookup.requestTransactions);
 * the binder callback gets the transactions.
 */
public class TransactionCallbackWrapper extends BaseEntry {

    public TransactionCallbackWrapper(String name, int index, GetTransactionCallback callback) {
        setTitle(name);
        getAttributes().put(ConfigFields.INDEX, index);
        setService(callback);
    }
}

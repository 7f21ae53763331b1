package app.payment3;

import com.cysafen.cbp.wallet.transactions.model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One transaction of the log that TransactionManager sends for a card, inside a Group: the card's
 * dcId, the transaction counter, its validated status and when it happened.
 */
public class EnrollmentRequest extends BaseRecord2 {

    private final Transaction transaction;

    public EnrollmentRequest(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject object = new JSONObject()
                .put("dcId", transaction.getDcId())
                .put("atc", transaction.getAtc())
                .put("timestamp", transaction.getTimestamp());
        if (transaction.getTransactionStatus() != null) {
            object.put("status", transaction.getTransactionStatus().toString());
        }
        return object;
    }
}

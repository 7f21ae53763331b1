package app.payment3;

import com.cysafen.cbp.wallet.transactions.model.TechnicalTransactionRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Each card's last technical transaction as the backend reported it
 * (TransactionManager.updateTransactions matches it on the card's reference); a card with no
 * match is cleared.
 */
public final class RecordStore {

    private static RecordStore instance;

    private final Map<String, TechnicalTransactionRecord> lastRecords = new HashMap<>();

    private RecordStore() {
    }

    public static synchronized RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }
        return instance;
    }

    public synchronized void updateRecord(CardInfo2 card, TechnicalTransactionRecord record) {
        if (record == null) {
            lastRecords.remove(card.getName());
        } else {
            lastRecords.put(card.getName(), record);
        }
    }
}

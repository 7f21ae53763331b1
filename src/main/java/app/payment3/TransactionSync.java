/*
 * Reconciles a card's locally stored transactions with a JSON list returned by a server, then
 * prunes and saves them. updateTransactions reads the card and parses the array into
 * TechnicalTransactionRecord objects, logging the array to Analytics. It copies server data onto
 * matching local entries, drops stale pending ones, reports the card's last transaction and hands
 * the matched pending entries to the pending-transaction service. Keys and format patterns come
 * from decryptString2, which relies on table constants that the static initializer sets through
 * initConstants. getInstance12 hands out a single shared instance.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;
import com.cysafen.cbp.wallet.transactions.model.TechnicalTransactionRecord;
import com.cysafen.cbp.wallet.transactions.model.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionSync extends TransactionManager {

    private static TransactionSync instance;

    /**
     * 24 hours, that is 86,400,000 ms. A pending local entry whose age exceeds this is discarded
     * during pruning.
     */
    private final static long ttlMillis = TimeUnit.HOURS.toMillis(24);

    @Override
    public void updateTransactions(JSONObject jsonObject, String str) {
        stateCounter3 = (stateIndex + 21) % 128;
        try {
            // The card is read first, so a failure here stops the sync before any parsing or
            // logging.
            CardInfo2 cardInfo = ServiceLocator.getCardStore().readCard(str);

            JSONArray array = jsonObject.getJSONArray(decryptString2(-131425081, -8, (short) 0, -1465851802, (byte) -76).intern());

            List<TechnicalTransactionRecord> serverTransactions = Base64Codec.toObjectList(array, TechnicalTransactionRecord.class);

            // The raw array is logged before the emptiness check, so even an empty server list
            // produces an analytics event.
            Analytics.create(EventCategory.TRANSACTION_SYNC, Channel.DEFAULT)
                    .withId(str)
                    .putValue(ConfigFields.TRANSACTIONS, array.toString())
                    .withPayload(JsonPayload.DEFAULT)
                    .dispatch();

            // Null or empty server data leaves the local store untouched and skips the
            // last-transaction update.
            if (serverTransactions == null || serverTransactions.isEmpty()) return;

            List<Transaction> localTransactions = ServiceLocator.getPendingTransactionStore().loadAllTransactions();

            List<Transaction> transactionsToSave = new ArrayList<>();

            for (TechnicalTransactionRecord serverTx : serverTransactions) {
                // Each server record is decrypted with a string built by formatting its reference,
                // parsed as an int, into a decoded pattern. This happens before the record is
                // matched.
                serverTx.decrypt(String.format(decryptString2(-131425070, -16, (short) 0, -1465851881, (byte) -9).intern(), Base64Codec.parseIntSafe(serverTx.getReference())));

                for (Transaction localTx : localTransactions) {
                    // A local entry matches when its ATC equals the server reference and its card
                    // id equals str, both ignoring case. Several local entries may match one
                    // server record.
                    if (localTx.getAtc().equalsIgnoreCase(serverTx.getReference()) && localTx.getDcId().equalsIgnoreCase(str)) {
                        // Status is tested before populateFrom runs, so the selection depends on
                        // the local status. The list holds the same object, not a copy.
                        if (localTx.getTransactionStatus() == ValidatedTechnicalTransactionStatus.PENDING) {
                            stateIndex = (stateCounter3 + 97) % 128;
                            transactionsToSave.add(localTx);
                        }
                        localTx.populateFrom(serverTx);
                    }
                }
            }

            int i = 0;

            // Drop pending local transactions older than ttlMillis (the last entry is not checked)
            while (i < localTransactions.size() - 1) {
                if (localTransactions.get(i).getTransactionStatus().equals(ValidatedTechnicalTransactionStatus.PENDING)) {
                    int counter = stateIndex + 111;
                    stateCounter3 = counter % 128;
                    boolean b = counter % 2 != 0;
                    if (b ? (System.currentTimeMillis() % localTransactions.get(i).getTimestamp()) > ttlMillis : (System.currentTimeMillis() - localTransactions.get(i).getTimestamp()) > ttlMillis) {
                        // After a removal the index is not advanced, because the next element has
                        // shifted into position i.
                        localTransactions.remove(i);
                        continue;
                    }
                }
                i++;
            }

            // Stays null when no local entry matches both the card's unsupported() value and str.
            // updateLastTransaction is called either way.
            TechnicalTransactionRecord backendTransaction = null;
            for (Transaction transaction : localTransactions) {
                stateCounter3 = (stateIndex + 67) % 128;
                if (cardInfo.unsupported().equalsIgnoreCase(transaction.getAtc()) && transaction.getDcId().equalsIgnoreCase(str)) {
                    backendTransaction = new TechnicalTransactionRecord();
                    // Only the ATC and the status are carried into the new record.
                    backendTransaction.decrypt(transaction.getAtc());
                    backendTransaction.setStatus(transaction.getTransactionStatus());
                    break;
                }
            }

            ServiceLocator.getCardSyncService().updateLastTransaction(cardInfo, backendTransaction);
            // Writes back the pruned list, so the stale entries removed above are left out of what
            // is stored.
            ServiceLocator.getPendingTransactionStore().storeTransactions(localTransactions);

            // Runs last, after the store write, and only for pending local entries that matched a
            // server record.
            if (!transactionsToSave.isEmpty()) {
                ServiceLocator.getPendingTransactionService().processPending(str, transactionsToSave);
            }

        } catch (JSONException unused) {
        } catch (CardException2 unused2) {
        }
    }


    /**
     * Creates the instance on the first call and returns that same one afterwards. The null check
     * takes no lock.
     */
    public static TransactionSync getInstance12() {
        if (instance == null) {
            instance = new TransactionSync();
            stateCounter3 = (stateIndex + 105) % 128;
        }
        TransactionSync returnReturnVar = instance;
        int stateIndex3 = stateIndex + 23;
        stateCounter3 = stateIndex3 % 128;
        if (stateIndex3 % 2 != 0) {
            int unused = 21 / 0;
        }
        return returnReturnVar;
    }

    /**
     * Sets the constants that decryptString2 reads. They must be in place before any decode, and
     * the static initializer ensures this.
     */
    public static void initConstants () { 
        shiftAmount = 20;
        byteTable2 = new byte[]{};
        keyMask = 131425081;
        keyOffset = 1465851918;
    }
    static {
        initConstants();
        stateIndex = 1;
        int seed = TransactionSync.stateIndex + 115;
        stateCounter3 = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
    }

    private static int shiftAmount;

    private static short[] shortTable2;
    private static int keyOffset;
    private static byte[] byteTable2;
    private static int stateCounter3;
    private static int keyMask;

    private static int stateIndex;

    // Decodes an obfuscated string from the static byte or short table
    private static String decryptString2 (int index, int lengthOffset, short adder, int firstChar, byte xorMask) {
        StringBuilder retString = new StringBuilder();
        int shift = shiftAmount;
        int len = lengthOffset + shift;
        int lengthFromTable;
        if (len == -1) {
            stateCounter3 = (stateIndex + 97) % 128;
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        // True only when lengthFromTable is 1, which is the case where the length comes from the
        // table.
        if ((lengthFromTable ^ 1) != 1) {
            byte[] table = byteTable2;
            if (table != null) {
                len = (byte)(table[keyMask + index] + shift);
            } else {
                len = (short)(shortTable2[keyMask + index] + shift);
            }
        }
        if (len > 0) {
            // k starts at the last table slot for this string and moves down one step for each
            // character after the first.
            int k = index + len - 2 + keyMask + lengthFromTable;
            // The first char is firstChar + keyOffset, cast to char. Each later char is the
            // previous one plus the masked table entry, so every character depends on all the ones
            // before it.
            char newCh = (char)(firstChar + keyOffset);
            retString.append(newCh);
            stateCounter3 = (stateIndex + 71) % 128;
            for (int s = 1; s < len; s++) {
                int counter = (stateCounter3 + 67) % 128;
                stateIndex = counter;
                byte[] table = byteTable2;
                if (table != null) {
                    counter += 91;
                    stateCounter3 = counter % 128;
                    newCh += (byte)(table[k] + adder) ^ xorMask;
                    k--;
                } else {
                    newCh += (short)(shortTable2[k] + adder) ^ xorMask;
                    k--;
                }
                retString.append(newCh);
            }
        }
        return retString.toString();
    }

}

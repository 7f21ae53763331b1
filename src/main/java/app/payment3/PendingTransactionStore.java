/*
 * Keeps pending online-payment transactions and plain transaction lists in a store built on
 * SnappyDbStore, reached through the shared instance that hasAnyKeys creates on first use. Each
 * storage key and the database name come from readCard, which deciphers an encoded string with
 * cipherKey and CharShuffler. Save, load and remove methods hand that key to the inherited
 * saveObject, saveValue, getOrThrow and removal helpers. The remove-by-id methods read the whole
 * pending list, drop matching entries and write it back under ConstantsHolder.EMPTY_LOCK, which
 * onDatabaseReady also holds while tearing the database down, and most methods also advance the
 * static counters guardState and guardStep modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;
import com.cysafen.cbp.wallet.transactions.model.Transaction;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PendingTransactionStore extends SnappyDbStore {

    /**
     * Feeds both CharShuffler.shuffleByMask and the per-character XOR in readCard, so every
     * deciphered key depends on it.
     */
    private static long cipherKey = -582511234734598583L;
    private static final String UNSET_KEY = null;
    private static final String UNSET_NAME = null;
    private static PendingTransactionStore instance;
    private static final String UNSET_TAG = null;
    // Opaque counters updated on every call; some parities raise ArithmeticException or NullPointerException.
    private static int guardState = 1;
    private static final String UNSET_VALUE = null;
    private static int guardStep;

    /**
     * Registers three deciphered keys with the shared storage cache, so each new instance adds
     * them again.
     */
    public PendingTransactionStore() {
        ServiceLocator.getStorageCache().addKey(readCard("").intern())
                .addKey(readCard("").intern())
                .addKey(readCard("").intern());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PendingTransactionStore hasAnyKeys() {
        // With the initial guardState of 1, step is 2, so the first call passes this check.
        int step = guardState + 1;
        guardStep = step % 128;
        if (step % 2 != 0) {
            int trap = 8 / 0;
        }

        if (instance == null) {
            instance = new PendingTransactionStore();
            int state = guardState;
            // The expression equals state + 0x23, because (a | b) * 2 - (a ^ b) is a + b; with
            // state 1 this gives 36.
            guardStep = (((state | 0x23) << 1) - (state ^ 0x23)) % 128;
        }

        PendingTransactionStore current = instance;
        int state = guardState;
        int both = state & 0x4b;
        int either = state ^ 0x4b | both;
        // both plus either is state + 0x4b, since either is state | 0x4b and (a & b) + (a | b)
        // equals a + b.
        int next = (both ^ either) + ((either & both) << 1);
        guardStep = next % 128;
        if (next % 2 != 0) {
            int trap = 24 / 0;
        }
        return current;
    }

    // Deciphers the string, then XORs each character after the four-character header with it.
    private static String readCard(String s) {
        char[] chars = null;
        int step = guardStep + 115;
        guardState = step % 128;
        if (step % 2 == 0) {
            int trap = 98 / 0;
        }

        if (s != null) {
            chars = s.toCharArray();
        }

        // A null input reaches shuffleByMask as a null array.
        char[] decoded = CharShuffler.shuffleByMask(cipherKey, chars);
        // The first four characters act as a repeating header: character i is XORed with header
        // character i % 4 and with (i - 4) * cipherKey, keeping only the low 16 bits after the
        // cast.
        for (int i = 4; i < decoded.length; i++) {
            int next = guardStep = (guardState + 3) % 128;
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
            guardState = (next + 95) % 128;
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    public boolean saveTransactions(List<OnlinePendingTransaction> list) {
        int current = guardStep;
        int doubled = (current ^ 0x29 | current & 0x29) << 1;
        int negated = -(~current & 0x29 | current & ~0x29);
        // The two terms sum to guardStep + 0x29, so guardState becomes (guardStep + 41) % 128.
        guardState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        boolean b = saveObject(readCard("").intern(), list);

        int step = guardStep + 13;
        guardState = step % 128;
        if (step % 2 == 0) {
            int trap = 31 / 0;
        }
        return b;
    }

    @Override
    public String getDatabaseName() {
        int state = guardState;
        // The expression reduces to state + 0x61, since subtracting ~x and then 1 is the same as
        // adding x.
        int step = (state & ~0x61 | ~state & 0x61) - ~((state & 0x61) << 1) - 1;
        guardStep = step % 128;
        int parity = step % 2;
        // The name is deciphered before the parity check, so it is built even on calls that then
        // raise.
        String name = readCard("").intern();
        if (parity != 0) {
            int trap = 55 / 0;
        }
        int current = guardStep;
        int both = current & 0x49;
        int rest = (current | 0x49) & ~both;
        int carry = -(-(both << 1));
        // rest and carry sum to current + 0x49, giving the new guardState.
        guardState = ((rest & carry) + (rest | carry)) % 128;
        return name;
    }

    public List<OnlinePendingTransaction> loadPendingTransactions() {
        List<OnlinePendingTransaction> list;
        try {
            // The cast is unchecked; a stored value of another element type only fails later, when
            // an element is used.
            list = (List<OnlinePendingTransaction>) getOrThrow(readCard("").intern(), new ErrorMessageBuilder(), false, false);
        } catch (SnappydbException | SecurityException | ErrorMessageBuilder e) {
            // A missing entry, a read failure and an error thrown by getOrThrow all give a fresh
            // empty list, so callers cannot tell them apart.
            return new ArrayList<>();
        }
        guardState = (guardStep + 27) % 128;
        return list;
    }

    public List<Transaction> loadAllTransactions() {
        List<Transaction> list;
        try {
            // Reads a different key from loadPendingTransactions and supplies CbpGenericException
            // instead of ErrorMessageBuilder.
            list = (List<Transaction>) getOrThrow(readCard("").intern(), new CbpGenericException(), false, false);
        } catch (SnappydbException | SecurityException | CbpGenericException e) {
            return new ArrayList<>();
        }
        int current = guardStep;
        int both = current & 0x4d;
        int rest = (current | 0x4d) & ~both;
        int carry = both << 1;
        // The expression equals current + 0x4d.
        guardState = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        return list;
    }

    @Override
    public void onDatabaseReady() {
        // Holding EMPTY_LOCK keeps this teardown from running between the load and the save of a
        // remove-by-id method.
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                // The cache is cleared first, so it is emptied even if a later database step
                // fails.
                ServiceLocator.getStorageCache().clear();
                readBytes();
                if (getSecondaryDb() != null) {
                    // The secondary database is destroyed only when one exists; if any step throws
                    // SnappydbException, the steps after it, including closeDb, are skipped.
                    getSecondaryDb().destroy();
                }
                closeDb();
            } catch (SnappydbException e) {
                //nothing to do here...
            }
        }
    }

    public boolean addTransaction(OnlinePendingTransaction transaction) {
        int state = guardState;
        int diff = state & ~0x3b | ~state & 0x3b;
        int carry = (state & 0x3b) << 1;
        // diff and carry sum to state + 0x3b.
        int step = (diff & carry) + (carry | diff);
        guardStep = step % 128;
        int parity = step % 2;
        // The object is saved before the parity check, so the write stands even when the call then
        // raises.
        boolean b = saveObject(readCard("").intern(), transaction);
        if (parity != 0) {
            int trap = 28 / 0;
        }
        return b;
    }

    public boolean removeTransaction(String id) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<OnlinePendingTransaction> transactions = loadPendingTransactions();
            ListIterator<OnlinePendingTransaction> iterator = transactions.listIterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                OnlinePendingTransaction tx = iterator.next();

                // Every entry with a matching id is removed, not just the first; a null id matches
                // nothing, while an entry whose id is null makes equals throw.
                if (tx.getTransactionId().equals(id)) {
                    iterator.remove();
                    removed = true;
                }
            }
            // A list that could not be read comes back empty: saving only after a removal keeps it stored.
            return removed && saveTransactions(transactions);
        }
    }

    public boolean storeTransactions(List<Transaction> transactions) throws SecurityException {
        int current = guardStep;
        // step is current + 0x53; an even value saves the list and then raises
        // NullPointerException through throw null.
        int step = (current ^ 0x53) + ((current & 0x53) << 1);
        guardState = step % 128;
        int parity = step % 2;
        String key = readCard("").intern();

        if (parity == 0) {
            saveObject(key, transactions);
            throw null;
        }
        return saveObject(key, transactions);
    }

    public boolean addTransactionChecked(OnlinePendingTransaction transaction) throws KeyException {

        guardState = (guardStep + 105) % 128;
        boolean result = saveValue(readCard("").intern(), transaction);

        // -2 - ~x equals x - 1, so guardState becomes (guardStep + 23) % 128.
        guardState = (-2 - ~(guardStep + 24)) % 128;
        return result;
    }

    public boolean saveTransactionsChecked(List<OnlinePendingTransaction> list) throws KeyException {
        int current = guardStep;
        guardState = Arithmetic.Ops.subtractMod((current ^ 0x71 | current & 0x71) << 1, ~-(~current & 0x71 | current & ~0x71), 1, 128);
        boolean b = saveValue(readCard("").intern(), list);
        int next = guardStep;
        int both = next & 0xd;
        int either = -(-(next | 0xd));
        // either is next | 0xd, so step is next + 0xd.
        int step = (both & either) + (either | both);
        guardState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

        return b;
    }

    public OnlinePendingTransaction loadTransaction() throws ErrorMessageBuilder, SnappydbException {
        // Unlike loadPendingTransactions, read failures propagate to the caller here.
        OnlinePendingTransaction b = (OnlinePendingTransaction) getOrThrow(readCard("").intern(), new ErrorMessageBuilder(), false, false);

        int step = guardStep + 75;
        guardState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return b;
    }

    public boolean hasStoredTransactions() {
        int state = guardState;
        guardStep = (((state | 0x4b) << 1) - (state ^ 0x4b)) % 128;
        boolean result = deleteAndCheck(readCard("").intern());

        int current = guardStep;
        // (a & b) + (a | b) is a + b, so step is current + 0x63.
        int step = (current & 0x63) + (current | 0x63);
        guardState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public boolean removeTransactionChecked(String transactionId) throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<OnlinePendingTransaction> list = loadPendingTransactions();
            ListIterator<OnlinePendingTransaction> listIterator = list.listIterator();
            boolean removed = false;

            while (listIterator.hasNext()) {
                if (listIterator.next().getTransactionId().equals(transactionId)) {
                    listIterator.remove();
                    removed = true;
                }
            }

            // Same as removeTransaction, except the write goes through saveTransactionsChecked, so
            // its KeyException reaches the caller.
            return removed && saveTransactionsChecked(list);
        }
    }

    public boolean storeTransactionsChecked(List<Transaction> list) throws SecurityException, KeyException {
        // An odd step saves the list and then raises; an even one saves and returns the result.
        int step = guardState + 69;
        guardStep = step % 128;
        if (step % 2 != 0) {
            saveValue(readCard("").intern(), list);
            throw null;
        }

        return saveValue(readCard("").intern(), list);
    }

    @Override
    public byte[] readRawBytes() {
        int current = guardStep;
        int both = current & 0x6b;
        int state = (both + (current ^ 0x6b | both)) % 128;
        guardState = state;
        // A new empty array is returned on each call.
        byte[] bytes = new byte[0];

        int step = (state & ~0x1d | ~state & 0x1d) + ((state & 0x1d) << 1);
        guardStep = step % 128;
        if (step % 2 != 0) {
            int trap = 4 / 0;
        }
        return bytes;
    }

    public boolean hasTransactions() throws KeyException {
        int state = guardState;
        // step is state + 0x75.
        int step = (state ^ 0x75) + ((state & 0x75) << 1);
        guardStep = step % 128;
        int parity = step % 2;
        boolean result = removeAndVerify(readCard("").intern());
        if (parity != 0) {
            int trap = 67 / 0;
        }
        return result;
    }

    public boolean insertTransaction(OnlinePendingTransaction transaction) {
        int state = guardState;
        int both = state & 0x1f;
        // guardStep becomes (state + 0x1f) % 128.
        guardStep = (both + (state ^ 0x1f | both)) % 128;
        boolean b = saveObject(readCard("").intern(), transaction);

        int step = guardState + 11;
        guardStep = step % 128;
        if (step % 2 != 0) {
            int trap = 44 / 0;
        }
        return b;
    }

    public boolean storeAllTransactions(List<Transaction> transactions) throws SecurityException {
        int state = guardState;
        guardStep = Arithmetic.Ops.subtractMod((state ^ 5 | state & 5) << 1, ~-(~state & 5 | state & ~5), 1, 128);
        boolean b = saveObject(readCard("").intern(), transactions);

        int current = guardStep;
        // step is current + 0x5b.
        int step = (current ^ 0x5b) - ~((current & 0x5b) << 1) - 1;
        guardState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return b;
    }

    public boolean hasCachedTransactions() {
        int state = guardState;
        int both = state & 9;
        // The double negation cancels, so step is state + 9.
        int step = both - ~-(-(state ^ 9 | both)) - 1;
        guardStep = step % 128;
        int parity = step % 2;
        String key = readCard("").intern();
        if (parity != 0) {
            removeEntry(key);
            throw null;
        }
        return removeEntry(key);
    }

    public boolean removeTransactionQuietly(String transactionId) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<OnlinePendingTransaction> transactions = loadPendingTransactions();
            ListIterator<OnlinePendingTransaction> iterator = transactions.listIterator();
            boolean removed = false;

            while (iterator.hasNext()) {
                if (iterator.next().getTransactionId().equals(transactionId)) {
                    iterator.remove();
                    removed = true;
                }
            }
            // Writes back through commitTransactions, which reports no checked exception.
            return removed && commitTransactions(transactions);
        }
    }

    public boolean commitTransactions(List<OnlinePendingTransaction> transactions) {
        int state = guardState;
        int diff = state ^ 0xd;
        int carry = (state & 0xd) << 1;
        // diff and carry sum to state + 0xd; an odd result saves and then raises.
        int step = (diff ^ carry) + ((carry & diff) << 1);
        guardStep = step % 128;
        int parity = step % 2;
        String key = readCard("").intern();
        if (parity != 0) {
            saveObject(key, transactions);
            throw null;
        }
        boolean result = saveObject(key, transactions);

        int current = guardStep;
        int both = current & 0x3b;
        // The new guardState is computed by Arithmetic.Ops.subtractMod from the current guardStep
        // and 0x3b.
        guardState = Arithmetic.Ops.subtractMod((current ^ 0x3b | both) << 1, ~-((current | 0x3b) & ~both), 1, 128);
        return result;
    }
}

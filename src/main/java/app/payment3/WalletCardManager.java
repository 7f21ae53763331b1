/*
 * Keeps one PaymentSession, cardStore, backed by a SnappyDbStore database. Setter methods change
 * its mode or type, then persist it with one of three save calls keyed by a decoded tag. loadStore
 * fills cardStore on first use from createStore, and falls back to an empty PaymentSession when
 * the read fails. refreshStoreAsync rebuilds the session's label, items and handler bindings on a
 * background task, and onDatabaseReady clears the cache and closes the databases. The static
 * counters stateCounter and lastState are stepped modulo 128 by most methods.
 */
package app.payment3;


import com.cysafen.cbp.generic.common.model.PaymentSession;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.snappydb.SnappydbException;

import java.util.ArrayList;

public class WalletCardManager extends SnappyDbStore {
    private static int stateCounter = 1;
    private static int lastState;
    /**
     * Neither flag is reassigned in this class. Once no system property matches, decodeString
     * therefore takes the branch that reads data bytes.
     */
    private static boolean fastPathEnabled = true;
    private static boolean altDecodeEnabled = true;
    private static int decodeShift = 9;
    private static char[] decodeTable = {};
    private static final String emptyText = null;
    private static final String emptyTag = null;
    private static WalletCardManager instance;

    /**
     * Null until loadStore first runs. The public setters and loadStore access it while holding
     * ConstantsHolder.EMPTY_LOCK.
     */
    private PaymentSession cardStore;

    public WalletCardManager() {

    }

    private PaymentSession loadStore() {
        PaymentSession result;
        // Holding the lock makes the null check and the assignment one step for every other holder
        // of EMPTY_LOCK. Because Java monitors are reentrant, setters that already hold the lock
        // can call this method.
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (cardStore == null) {
                try {
                    result = createStore();
                } catch (SnappydbException | SessionException e) {
                    // On a read failure an empty session is cached, so later calls never retry the
                    // database.
                    result = new PaymentSession();
                }
                cardStore = result;
            } else {
                result = cardStore;
            }
        }
        return result;
    }

    public static synchronized WalletCardManager getInstance() {
        int state = stateCounter + 105;
        lastState = state % 128;
        created: {
            if (state % 2 != 0) {
                WalletCardManager existing = instance;
                int trap = 40 / 0;
                if (existing != null) {
                    break created;
                }
            } else if (instance != null) {
                break created;
            }
            instance = new WalletCardManager();
            int last = lastState;
            // doubled is 2 * (last | 15) and negated is -(last ^ 15), and their sum is last + 15.
            // For example, lastState 10 makes stateCounter 25.
            int doubled = (last ^ 0xf | last & 0xf) << 1;
            int negated = -(~last & 0xf | last & ~0xf);
            stateCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        WalletCardManager current = instance;
        int last = lastState;
        int masked = last & 0x33;
        int doubled = (last ^ 0x33 | masked) << 1;
        int negated = -((last | 0x33) & ~masked);
        // This reduces to lastState + 51, following the same identity as above.
        int next = (doubled & negated) + (negated | doubled);
        stateCounter = next % 128;
        if (next % 2 != 0) {
            return current;
        }
        throw null;
    }

    public static PaymentSession getStore(WalletCardManager manager) {
        int last = lastState;
        int sum = ((last | 0x49) << 1) - (last ^ 0x49);
        int state = sum % 128;
        stateCounter = state;
        int parity = sum % 2;
        // Returns the cached field as it is, without loading, so the result is null until
        // loadStore or fetchStore has run.
        PaymentSession session = manager.cardStore;
        if (parity == 0) {
            throw null;
        }
        int masked = state & 3;
        int combined = state ^ 3 | masked;
        int next = (masked & combined) + (combined | masked);
        lastState = next % 128;
        if (next % 2 != 0) {
            int y = 99 / 0;
        }
        return session;
    }

    public static PaymentSession fetchStore(WalletCardManager manager) {
        int state = stateCounter;
        int masked = state & 0x7b;
        int rest = (state | 0x7b) & ~masked;
        int doubled = masked << 1;
        // rest is state ^ 123 and doubled is (state & 123) << 1, so lastState becomes stateCounter
        // + 123, modulo 128.
        lastState = ((rest & doubled) + (rest | doubled)) % 128;
        PaymentSession session = manager.loadStore();
        stateCounter = (lastState + 113) % 128;
        return session;
    }

    private boolean verifyStore() throws KeyException {
        int state = stateCounter + 93;
        lastState = state % 128;
        // The tag offset is chosen by parity: 55 when stateCounter + 93 is odd, 127 otherwise. The
        // KeyException declared here passes on to registerMode and addClassStrict.
        String tag = decodeString(state % 2 != 0 ? 55 : 127, "", null, null)
                .intern();
        boolean result = saveValue(tag, cardStore);
        return result;
    }

    public static boolean isStoreReady(WalletCardManager manager) {
        int state = stateCounter;
        // -~x equals x + 1, so next is (state & 7) + (state | 7), which is stateCounter + 7.
        int next = (state & 7) - ~(state | 7) - 1;
        lastState = next % 128;
        if (next % 2 != 0) {
            manager.checkCachedStore();
            throw null;
        }
        // Persists cardStore through checkCachedStore and returns that save's result.
        return manager.checkCachedStore();
    }

    private boolean checkCachedStore() {
        int last = lastState;
        int masked = last & 0x19;
        int combined = last ^ 0x19 | masked;
        stateCounter = ((masked & combined) + (combined | masked)) % 128;
        // This tag, at offset 127, is also used by createStore and checkStoreSecondary, so reads
        // and writes meet on one key.
        boolean result = saveObject(
                decodeString(127, "", null, null)
                        .intern(), cardStore);
        stateCounter = (lastState + 57) % 128;
        return result;
    }

    // Decodes an obfuscated string through the lookup table.
    private static String decodeString(int offset, String data, int[] codes, String chars) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.WalletCardManager."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.WalletCardManager." + offset);
        if (setting != null) {
            return setting;
        }
        try {
            char[] charData = chars != null ? chars.toCharArray() : null;
            byte[] byteData = data != null ? data.getBytes("") : null;
            char[] table = decodeTable;
            int shift = decodeShift;
            int index = 0;
            if (fastPathEnabled) {
                stateCounter = (lastState + 49) % 128;
                int length = byteData.length;
                char[] output = new char[length];
                while (index < length) {
                    // Bytes are read from the end, so the output comes out reversed. Each byte
                    // plus offset indexes the table, and shift is then subtracted. For example, at
                    // offset 127 a byte of 3 reads table[130] - 9.
                    output[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
                    index++;
                    stateCounter = (lastState + 109) % 128;
                }
                return new String(output);
            }
            if (altDecodeEnabled) {
                int length = charData.length;
                char[] output = new char[length];
                while (index < length) {
                    int state = lastState + 35;
                    stateCounter = state % 128;
                    if (state % 2 == 0) {
                        output[index] = (char) (table[charData[(length >> 1) % index] - offset] + shift);
                        index += 58;
                        continue;
                    }
                    output[index] = (char) (table[charData[length - 1 - index] - offset] - shift);
                    index++;
                }
                return new String(output);
            }
            int length = codes.length;
            char[] output = new char[length];
            for (; index < length; index++) {
                stateCounter = (lastState + 73) % 128;
                // The codes path is also reversed, but it subtracts offset instead of adding it.
                output[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(output);
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, propagates unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getDatabaseName() {
        int last = lastState;
        int flipped = last & ~0x53 | ~last & 0x53;
        int carried = -(-((last & 0x53) << 1));
        // flipped is last ^ 83 and carried is (last & 83) << 1, so state is lastState + 83. That
        // makes the offset 22 when state is even and 127 when it is odd.
        int state = ((flipped | carried) << 1) - (carried ^ flipped);
        stateCounter = state % 128;
        String db = decodeString(state % 2 == 0 ? 22 : 127, "", null, null)
                .intern();
        int next = lastState;
        int nextFlipped = next & ~0x1d | ~next & 0x1d;
        int nextCarried = -(-((next & 0x1d) << 1));
        stateCounter = ((nextFlipped & nextCarried) + (nextCarried | nextFlipped)) % 128;
        return db;
    }

    private boolean checkStoreSecondary() {
        int last = lastState;
        int masked = last & 0x1b;
        int doubled = (last ^ 0x1b | masked) << 1;
        int negated = -((last | 0x1b) & ~masked);
        stateCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        boolean result = secureSave(
                decodeString(127, "", null, null)
                        .intern(), cardStore);
        stateCounter = (lastState + 15) % 128;
        return result;
    }

    public PaymentSession createStore() throws SnappydbException, SecurityException, SessionException {
        // Reads the stored value under the shared offset-127 tag and casts it to PaymentSession.
        PaymentSession result = (PaymentSession) getStoredValue(
                decodeString(127, "", null, null)
                        .intern(), new SessionException(), false);
        int last = lastState;
        int flipped = last & ~0x1f | ~last & 0x1f;
        int carried = -(-((last & 0x1f) << 1));
        stateCounter = ((flipped ^ carried) + ((carried & flipped) << 1)) % 128;
        return result;
    }

    public boolean registerMode(PaymentMode mode)
            throws KeyException {
        // Loading, changing and saving all happen under one lock, so the async refresh cannot edit
        // cardStore in between. loadStore guarantees cardStore is non-null before setMode runs.
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            cardStore.setMode(mode);
            boolean result = verifyStore();
            return result;
        }
    }

    public boolean storeModeChecked(PaymentMode mode) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            cardStore.setMode(mode);
            // Saves with saveObject and declares no checked exception.
            boolean result = checkCachedStore();
            return result;
        }
    }

    public boolean registerClass(Class<?> type) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            // Same as storeModeChecked, but sets the handler type instead of the mode.
            cardStore.setType(type);
            boolean result = checkCachedStore();
            return result;
        }
    }

    @Override
    public byte[] readRawBytes() {
        int state = stateCounter;
        int combined = state | 0x37;
        int doubled = combined << 1;
        int negated = -(~(state & 0x37) & combined);
        // This reduces to stateCounter + 55. For example, stateCounter 0 gives 55, which is odd,
        // so a one-byte array is returned; an even result returns an empty array.
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        lastState = next % 128;
        return next % 2 != 0 ? new byte[1] : new byte[0];
    }

    public boolean storeModeVerified(PaymentMode mode) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            cardStore.setMode(mode);
            // Saves through secureSave under the shared tag.
            boolean result = checkStoreSecondary();
            return result;
        }
    }

    public boolean storeClassVerified(Class<?> type) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            cardStore.setType(type);
            boolean result = checkStoreSecondary();
            return result;
        }
    }

    public boolean addClassStrict(Class<?> type) throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            loadStore();
            cardStore.setType(type);
            // Same as registerMode, but sets the type, and lets KeyException propagate.
            boolean result = verifyStore();
            return result;
        }
    }

    public void refreshStoreAsync() {
        HeaderInterceptor.executeAsync(new Runnable() {

            @Override
            public void run() {
                // Runs on HeaderInterceptor's executor under EMPTY_LOCK, so it takes turns with
                // the setters.
                synchronized (ConstantsHolder.EMPTY_LOCK) {
                    try {
                        // Loads cardStore first, because getStore below never loads it.
                        WalletCardManager.fetchStore(WalletCardManager.this);
                        String label = ServiceLocator.getApplicationAid().getCurrentAid();
                        getStore(WalletCardManager.this).setLabel(label);
                        CardInfo2 cardInfo2 = ServiceLocator.getCardStore()
                                .readCard(label);
                        if (cardInfo2 != null) {
                            // With a description, the items are the applications of the record it
                            // names. Otherwise the single card becomes the only item.
                            if (cardInfo2.hasDescription()) {
                                CardProfile4 cardProfile4 = ServiceLocator
                                        .getCardStore().readRecord(
                                                cardInfo2.getDescription());
                                getStore(WalletCardManager.this).setItems(
                                        cardProfile4.getApplications());
                            } else {
                                getStore(WalletCardManager.this).setItem(
                                        cardInfo2);
                            }
                            // Bindings are cleared before the rebuild, so each item's name maps
                            // only to the handler class looked up now.
                            getStore(WalletCardManager.this).clearBindings();
                            for (CardInfo2 info : getStore(
                                    WalletCardManager.this).getItems()) {
                                Class fragmentClass = ServiceLocator
                                        .getCardStore().getHandlerClass(
                                                info.getName());
                                getStore(WalletCardManager.this).putBinding(
                                        info.getName(), fragmentClass);
                            }
                        } else {
                            // A missing card is handled by the catch below, in the same way as a
                            // RecordException.
                            throw new CardException2(label);
                        }
                    } catch (RecordException | CardException2 e) {
                        // On failure the label is cleared and the items are emptied, but the
                        // bindings are not touched here.
                        getStore(WalletCardManager.this).setLabel(
                                (String) null);
                        getStore(WalletCardManager.this).setItems(
                                new ArrayList<CardInfo2>());
                    }
                    // In both outcomes the session is persisted while the lock is still held.
                    isStoreReady(WalletCardManager.this);
                }
            }
        });
        int last = lastState;
        int masked = last & 0xf;
        int rest = (last | 0xf) & ~masked;
        int doubled = masked << 1;
        // Runs on the calling thread right after scheduling the task, and sets stateCounter to
        // lastState + 15.
        stateCounter = (((rest | doubled) << 1) - (rest ^ doubled)) % 128;
    }

    @Override
    public void onDatabaseReady() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                // If any step throws a SnappydbException, the remaining steps are skipped and the
                // exception is ignored.
                ServiceLocator.getStorageCache().clear();
                readBytes();
                if (getSecondaryDb() != null) {
                    getSecondaryDb().destroy();
                }
                closeDb();
            } catch (SnappydbException ignored) {

            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is tested at run time. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}

/*
 * Stores boolean flags in a SnappyDB-backed store and keeps a list of opened keys in the secure
 * store from ServiceLocator. readDbBytes records a key in that list before opening it. delete
 * reverses this: it drops the key from the list, clears the storage cache, reopens through the
 * base class, destroys the secondary database and closes it. Both paths hold
 * ConstantsHolder.EMPTY_LOCK, so list edits and database work do not interleave. The flag setters
 * and getters wrap base-class helpers with a decoded tag string, and several getters turn failures
 * into false.
 */
package app.payment3;

import arith.CounterMath;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

public class SnappyStore2 extends SnappyDbStore {

    private static SnappyStore2 instance = null;
    private static final String keyA = null;
    private static final String keyB = null;
    private static final String keyC = null;
    /**
     * XOR mask mixed into each char that decodeString produces.
     */
    private static long mask2 = -785572287752434571L;
    // Rolling counters whose parity picks between the branches below.
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * The first char is the key. Each later char at index i becomes chars[i] ^ (i * key) ^ mask2,
     * cut to a char, and lands at index i - 1, so a four-char input gives three chars.
     */
    private static String decodeString(String data) {
        Object source = data;
        if (data != null) {
            int next = stateA + 63;
            stateB = next % 128;
            if (next % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            source = data.toCharArray();
        }
        char[] chars = (char[]) source;
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            int next = stateB + 125;
            stateA = next % 128;
            if (next % 2 != 0) {
                result[i % 0] = (char) (int) ((chars[i] & i << key) + mask2);
                i += 25;
                continue;
            }
            result[i - 1] = (char) (int) (chars[i] ^ i * key ^ mask2);
            i++;
        }
        return new String(result);
    }

    /**
     * Synchronized lazy singleton: the first call builds the store, and later calls get the stored
     * instance back.
     */
    public static synchronized SnappyStore2 hasAnyKeys() {
        int next = stateA + 39;
        stateB = next % 128;
        if (next % 2 == 0) {
            SnappyStore2 snappyStore2 = instance;
            int i = 98 / 0;
            if (snappyStore2 != null) {
                SnappyStore2 existing = instance;
                stateB = CounterMath.combineSum(stateA & 40, stateA | 40, 1, 128);
                return existing;
            }
        } else if (instance != null) {
            SnappyStore2 existing = instance;
            stateB = CounterMath.combineSum(stateA & 40, stateA | 40, 1, 128);
            return existing;
        }
        instance = new SnappyStore2();
        // (x ^ 75) + ((x & 75) << 1) equals x + 75; for example, 10 gives 85.
        stateA = ((stateB ^ 75) + ((stateB & 75) << 1)) % 128;
        SnappyStore2 snappyStore1 = instance;
        stateB = CounterMath.combineSum(stateA & 40, stateA | 40, 1, 128);
        return snappyStore1;
    }

    public boolean saveBoolean(String key, boolean flag) throws SecurityException {
        // Boxes the flag and stores it under the given key together with a decoded, interned tag,
        // passing back the result of storeValueAt.
        boolean saved = storeValueAt(key, decodeString("").intern(), new Boolean(flag));
        int next = (stateB & 45) + (stateB | 45);
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return saved;
    }

    public boolean writeBoolean(String key, boolean flag) throws SecurityException {
        boolean saved = storeValueAt(key, decodeString("").intern(), new Boolean(flag));
        int next = (stateA & 115) + (stateA | 115);
        stateB = next % 128;
        if (next % 2 == 0) {
            int i = 44 / 0;
        }
        return saved;
    }

    public boolean saveFlag(String key, boolean flag) throws SecurityException, KeyException {
        // Same as saveBoolean but goes through saveTo, which may also throw KeyException.
        boolean saved = saveTo(key, decodeString("").intern(), new Boolean(flag));
        stateA = ((stateB & 65) + (stateB | 65)) % 128;
        return saved;
    }

    public void deleteAll(List<String> keys) throws SnappydbException {
        // A null list does nothing. The lock is held across all deletions, and delete may enter
        // the same monitor again because Java monitors are reentrant.
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (keys != null) {
                for (String key : keys) {
                    delete(key);
                }
            }
        }
    }

    public void delete(String key) throws SnappydbException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            // Drops the key from the stored list before any database work, so the list no longer
            // names it even if a later step throws.
            readCard(key);
            // Clears the shared storage cache from ServiceLocator before the database is reopened.
            ServiceLocator.getStorageCache().clear();
            // The base opening, which does not list the key again.
            super.readDbBytes(key);
            DB db = secondaryDb;
            // secondaryDb is destroyed only when set, while closeDb runs in either case.
            if (db != null) {
                db.destroy();
            }
            closeDb();
        }
    }

    /**
     * Adds the key to the secure store's list at most once. A StringDecoder4 while reading the
     * list starts an empty one, and a key already present leaves the list untouched. Otherwise the
     * grown list is handed back through containsList.
     */
    private void addKey(String key) throws SnappydbException {
        int next = (stateB ^ 59) + ((stateB & 59) << 1);
        stateA = next % 128;
        List<String> keys;
        try {
            if (next % 2 != 0) {
                ServiceLocator.getSecureStore().getStoredList();
                throw null;
            }
            keys = ServiceLocator.getSecureStore().getStoredList();
            stateB = ((stateA & 51) + (stateA | 51)) % 128;
        } catch (StringDecoder4 c) {
            keys = new ArrayList<String>();
        }
        if (!keys.contains(key)) {
            int added = stateA + 93;
            stateB = added % 128;
            if (added % 2 == 0) {
                keys.add(key);
                ServiceLocator.getSecureStore().containsList(keys);
                int i = 86 / 0;
            } else {
                keys.add(key);
                ServiceLocator.getSecureStore().containsList(keys);
            }
        }
        int last = stateB + 25;
        stateA = last % 128;
        if (last % 2 != 0) {
            int i = 2 / 0;
        }
    }

    /**
     * Removes the key from the stored list when it is present and hands the shortened list back
     * through containsList; an absent key changes nothing.
     */
    private void readCard(String key) throws SnappydbException {
        stateA = (stateB + 53) % 128;
        try {
            List<String> keys = ServiceLocator.getSecureStore().getStoredList();
            boolean contains = keys.contains(key);
            if (contains) {
                stateA = CounterMath.combineCarry(stateB ^ 30, (stateB & 30) << 1, -1, 128);
                keys.remove(key);
                ServiceLocator.getSecureStore().containsList(keys);
                stateB = ((stateA & 15) + (stateA | 15)) % 128;
            }
            stateA = ((stateB & 101) + (stateB | 101)) % 128;
        } catch (StringDecoder4 c) {
            // Failures of the key list store are ignored here.
        }
        int next = (stateA & 3) + (stateA | 3);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] readRawBytes() {
        int next = (stateB & 43) + (stateB | 43);
        stateA = next % 128;
        // Raw bytes come straight from the secure store rather than from this database.
        SecureStore secureStore = ServiceLocator.getSecureStore();
        if (next % 2 != 0) {
            secureStore.readRawBytes();
            throw null;
        }
        return secureStore.readRawBytes();
    }

    @Override
    public byte[] readDbBytes(String key) throws SnappydbException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            // Listing the key before opening puts keys opened here into the stored list that
            // delete later trims.
            addKey(key);
            return super.readDbBytes(key);
        }
    }

    @Override
    public void onDatabaseReady() {
        int next = (stateA & 91) + (stateA | 91);
        stateB = next % 128;
        int parity = next % 2;
        // Forwards readiness to the secure store.
        ServiceLocator.getSecureStore().onDatabaseReady();
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Returns false instead of letting SnappydbException or SecurityException from getBoolean
     * propagate.
     */
    public boolean getBooleanQuietly(String key) throws SecurityException {
        // ((x | 95) * 2) - (x ^ 95) equals x + 95, so with stateA at 0 stateB becomes 95.
        stateB = (((stateA | 95) * 2) - (stateA ^ 95)) % 128;
        boolean value;
        try {
            value = getBoolean(key);
        } catch (SnappydbException | SecurityException snappydbException) {
            return false;
        }
        stateA = ((stateB & 25) + (stateB | 25)) % 128;
        return value;
    }

    public boolean getBoolean(String key) throws SnappydbException, SecurityException {
        boolean value;
        try {
            // Reads the value with a default of false. A ReflectiveErrorMessage from the lookup
            // also yields false, while SnappydbException and SecurityException reach the caller.
            value = (boolean) getValueOrThrow(key, decodeString("").intern(), new ReflectiveErrorMessage(), false);
        } catch (ReflectiveErrorMessage r) {
            return false;
        }
        stateA = ((stateB ^ 55) + ((stateB & 55) << 1)) % 128;
        return value;
    }

    public boolean fetchRecord(String key) {
        boolean value;
        try {
            // Unlike getBoolean, any failure here, storage and security errors included, yields
            // false.
            value = (boolean) getValueOrThrow(key, decodeString("").intern(),
                    new SecretTextDecoder(), false);
        } catch (SecretTextDecoder | SnappydbException | SecurityException e) {
            return false;
        }
        stateA = ((stateB & 43) + (stateB | 43)) % 128;
        return value;
    }

    public boolean storeBoolean(String key, boolean flag) throws SecurityException, KeyException {
        // Stores through storeAtKey, which can throw KeyException; storeFlagStrict takes the same
        // path.
        boolean value = storeAtKey(key, decodeString("").intern(), new Boolean(flag));
        int shared = stateB & 19;
        stateA = CounterMath.combineDiff(shared, ~(stateB ^ 19 | shared), 1, 128);
        return value;
    }

    public boolean storeBooleanQuietly(String key, boolean flag) throws SecurityException {
        // Goes through tryPut, which declares no KeyException; storeFlag uses the same call.
        boolean result = tryPut(key,
                decodeString("").intern(),
                new Boolean(flag));
        int next = (stateA & 85) + (stateA | 85);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public boolean storeFlagStrict(String key, boolean flag) throws SecurityException, KeyException {
        boolean value = storeAtKey(key, decodeString("").intern(), new Boolean(flag));
        int next = (stateB & 27) + (stateB | 27);
        stateA = next % 128;
        if (next % 2 != 0) {
            int i = 28 / 0;
        }
        return value;
    }

    public boolean storeFlag(String key, boolean flag) throws SecurityException {
        boolean result = tryPut(key,
                decodeString("").intern(),
                new Boolean(flag));
        int next = (((stateB | 115) * 2) - (stateB ^ 115));
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public boolean storeValue(String key, boolean flag) throws SecurityException {
        // Stores through putKeyed, as persistBoolean also does.
        boolean value = putKeyed(key,
                decodeString("").intern(),
                new Boolean(flag));
        stateB = ((stateA & 113) + (stateA | 113)) % 128;
        return value;
    }

    public boolean persistBoolean(String key, boolean flag) throws SecurityException {
        boolean result = putKeyed(key,
                decodeString("").intern(),
                new Boolean(flag));
        int next = (stateA & 27) + (stateA | 27);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public boolean readFlag(String key) {
        boolean value;
        try {
            // Reads the entry as a Boolean through getObject2 and unboxes it; SecretTextDecoder,
            // SnappydbException and SecurityException all give false.
            value = getObject2(key,
                    decodeString("").intern(),
                    new SecretTextDecoder(),
                    Boolean.class).booleanValue();
        } catch (SecretTextDecoder | SnappydbException | SecurityException e) {
            return false;
        }
        stateA = ((stateB ^ 99) + ((stateB & 99) << 1)) % 128;
        return value;
    }
}

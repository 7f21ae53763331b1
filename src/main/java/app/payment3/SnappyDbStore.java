/*
 * Keeps keyed values in two SnappyDB handles and puts a shared storage cache in front of both. The
 * primary handle, named by getDatabaseKey by default, stores plain values and arrays. The
 * secondary handle, named by getDatabaseName by default, stores values passed through the crypto
 * engine's serializeAndEncrypt and reads them back with deserializeAndVerify. Each read, write and
 * delete helper takes ConstantsHolder.EMPTY_LOCK, opens its handle, does its work and closes the
 * handle again. Public writes, deletes and key checks go through a RetryCounter pattern. The
 * wrappers around that pattern differ only in how a KeyException ends up: propagated, turned into
 * false, or reported through Analytics before false is returned.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.esotericsoftware.kryo.KryoException;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.KeyIterator;
import com.snappydb.SnappydbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Subclasses supply readRawBytes and onDatabaseReady. Any call that resolves a default store name
 * throws UnsupportedOperationException unless the subclass overrides getDatabaseName or
 * getDatabaseKey.
 */
public abstract class SnappyDbStore {
    /**
     * unscramble XORs this static value, together with scrambleSeed and scrambleShift, into every
     * character it produces.
     */
    private static char scrambleMask = '\u5807';
    private static long scrambleSeed;
    private static int scrambleShift;
    /**
     * Shared by every retrying method of one instance, so a failure in one operation changes
     * whether the next operation goes through checkWithRetry or runs a direct attempt.
     */
    protected final RetryCounter retryRunner = new RetryCounter();
    /**
     * Opened by openDb and closed by closePrimary around each primary-store operation; it holds
     * plain and array values.
     */
    protected DB primaryDb;
    /**
     * Opened by readDbBytes and closed by closeDb around each secondary-store operation; it holds
     * encrypted byte arrays.
     */
    protected DB secondaryDb;

    /**
     * Clears the cache entry before deleting from the store. If db.del then throws, the cache is
     * already empty, and the next read goes back to the store.
     */
    public void deleteFrom(DB db, String dbName, String key) throws SnappydbException {
        ServiceLocator.getStorageCache().remove(dbName, key);
        db.del(key);
    }

    /**
     * Returns true only when the secondary store has at least one key. An empty store and a
     * SnappydbException both give false, so callers treat an empty store as a failed attempt.
     */
    private boolean hasAnyKeys() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            KeyIterator db = null;
            try {
                // readBytes opens the secondary handle under getDatabaseName, and the iterator is
                // taken from that handle.
                readBytes();
                db = getSecondaryDb().allKeysIterator();
                return db.hasNext();
            } catch (SnappydbException ignored) {
                return false;
            } finally {
                // The iterator is closed before closeDb closes its database, and the finally block
                // does this on the success path and on the exception path.
                if (db != null)
                    db.close();
                closeDb();
            }
        }
    }

    // Recovers an obfuscated string constant.
    private static String unscramble(String data, String key, char mask, String state, int offset) {
        // The data, key and state strings are split into char arrays. key needs at least four
        // characters, because the loop indexes keyCopy up to 3, and state needs at least three,
        // because stateCopy[2] is adjusted.
        char[] stateChars = state.toCharArray();
        char[] keyChars = key.toCharArray();
        char[] dataChars = data.toCharArray();
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        // The mask is applied once to the first key character and offset is added once to the
        // third state character, both before the loop begins.
        keyCopy[0] = (char) (mask ^ keyCopy[0]);
        stateCopy[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // For each index CharMixer.mixChars is called with the copies. The data character is
            // then XORed with keyCopy[(i + 3) % 4]; for example, i = 0 uses keyCopy[3], i = 1 uses
            // keyCopy[0] and i = 5 uses keyCopy[0].
            CharMixer.mixChars(keyCopy, stateCopy, i);
            result[i] = (char) (int) (dataChars[i] ^ keyCopy[(i + 3) % 4] ^ scrambleSeed ^ scrambleShift ^ scrambleMask);
        }
        return new String(result);
    }

    /**
     * Opens a new primary handle only when none exists or the current one is closed. An open
     * handle is reused even if dbName differs from the name it was opened with.
     */
    public void openDb(String dbName) throws SnappydbException {
        if (getPrimaryDb() == null || !getPrimaryDb().isOpen())
            primaryDb = DBFactory.open(AppContextHolder.getAppContext(), dbName);
    }

    /**
     * The base version throws UnsupportedOperationException. Every secondary-store method that
     * takes no store name depends on this value.
     */
    public String getDatabaseName() {
        throw new UnsupportedOperationException();
    }

    /**
     * Opens the primary handle under getDatabaseKey. readCard uses it for deletes.
     */
    public void openDefault() throws SnappydbException {
        openDb(getDatabaseKey());
    }

    /**
     * The base version throws UnsupportedOperationException. Every primary-store method that takes
     * no store name depends on this value.
     */
    public String getDatabaseKey() {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike closeDb, a close failure is thrown here, so the write helpers wrap this call in their
     * own try/catch on the failure path.
     */
    public void closePrimary() throws SnappydbException {
        if (getPrimaryDb() != null && getPrimaryDb().isOpen())
            getPrimaryDb().close();
    }

    /**
     * readRawBytes runs before the secondary handle is checked or opened, and its bytes are what
     * the method returns. An already open handle is reused whatever its name.
     */
    public byte[] readDbBytes(final String dbName) throws SnappydbException {
        byte[] bytes = readRawBytes();
        if (getSecondaryDb() == null || !getSecondaryDb().isOpen())
            secondaryDb = DBFactory.open(AppContextHolder.getAppContext(), dbName);
        return bytes;
    }

    public abstract byte[] readRawBytes();

    /**
     * Close errors are swallowed, so this can run safely inside finally and catch blocks without
     * hiding the original exception.
     */
    public void closeDb() {
        try {
            if (getSecondaryDb() != null && getSecondaryDb().isOpen()) {
                getSecondaryDb().close();
            }
        } catch (SnappydbException ignored) {
        }
    }

    /**
     * This retry pattern is shared by the methods below. When the counter is available, the work
     * goes to checkWithRetry. Otherwise one direct attempt runs: success resets the counter, and
     * failure increments it before the method calls itself again. KeyException can only come
     * from checkWithRetry.
     */
    public boolean hasKeys() {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        // Goes through the static bridge so the anonymous supplier can call the
                        // private hasAnyKeys.
                        return hasAnyKeysOf(SnappyDbStore.this);
                    }
                });
            } else {
                // Direct attempt. A store with no keys also gives false here, so an empty store
                // increments the counter and triggers another round.
                boolean result = hasAnyKeys();
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                // The recursive result is not read. Recursion ends only when an attempt succeeds,
                // isAvailable becomes true, or a KeyException unwinds every level to the catch
                // below.
                hasKeys();
            }
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
        // Reached after checkWithRetry returns or after a recursive round, so true here means only
        // that no KeyException escaped.
        return true;
    }

    /**
     * Deletes key from the primary store under getDatabaseKey. deleteKeyed does the same but maps
     * KeyException to false without reporting it, and deleteIfExistsOf lets it propagate.
     */
    public boolean removeKey2(final String key) {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return deletePrimaryOf(SnappyDbStore.this, key);
                    }
                });
            } else {
                // readCard reports true even when the key is absent, so a retry happens only when
                // the primary store throws SnappydbException.
                boolean result = readCard(key);
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                removeKey2(key);
            }
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
        return true;
    }

    /**
     * Same primary-store delete as removeKey2. True is returned whenever no KeyException escapes.
     */
    public boolean deleteIfExistsOf(final String key) throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return deletePrimaryOf(SnappyDbStore.this, key);
                }
            });
        } else {
            boolean result = readCard(key);
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            deleteIfExistsOf(key);
        }
        return true;
    }

    /**
     * Deletes key from the secondary store under getDatabaseName. removeEntry returns false on
     * KeyException without reporting it, and removeAndVerify lets it propagate.
     */
    public boolean deleteAndCheck(final String key) {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return deleteKey(SnappyDbStore.this, key);
                    }
                });
            } else {
                // fetchRecord deletes from the secondary store and returns false only on
                // SnappydbException.
                boolean result = fetchRecord(key);
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                deleteAndCheck(key);
            }
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
        return true;
    }

    /**
     * Plain write to the primary handle with no encryption. storeValueAt, tryPut and storeAtKey
     * all go through here and differ only in how a KeyException is handled.
     */
    public <T> boolean putWithRetry(final String dbName, final String key, final T value) throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return putPlainOf(SnappyDbStore.this, dbName, key, value);
                }
            });
        } else {
            boolean result = putPlain(dbName, key, value);
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            putWithRetry(dbName, key, value);
        }
        return true;
    }

    /**
     * Array counterpart of putWithRetry. It writes the whole array under one key in the primary
     * store.
     */
    private <T extends Serializable> boolean putArrayWithRetry(final String dbName, final String key, final T[] values) throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return putArray(SnappyDbStore.this, dbName, key, values);
                }
            });
        } else {
            boolean result = putArrayValue(dbName, key, values);
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            putArrayWithRetry(dbName, key, values);
        }
        return true;
    }

    /**
     * Encrypted write to the secondary handle. The value is serialized and encrypted by the crypto
     * engine before storage, and the cache keeps the unencrypted value.
     */
    private <T> boolean saveWithRetry(final String dbName, final String key, final T value) throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return putObject(SnappyDbStore.this, dbName, key, value);
                }
            });
        } else {
            boolean result = putValue(dbName, key, value);
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            saveWithRetry(dbName, key, value);
        }
        return true;
    }

    /**
     * Secondary-store write that lets KeyException propagate to the caller.
     */
    public <T> boolean saveValue(String key, T value) throws KeyException {
        return saveTo(getDatabaseName(), key, value);
    }

    public <T> boolean saveTo(String dbName, String key, T value) throws KeyException {
        return saveWithRetry(dbName, key, value);
    }

    /**
     * Secondary-store write that reports a KeyException instead of throwing it.
     */
    public <T> boolean secureSave(String key, T value) {
        return secureSaveAt(getDatabaseName(), key, value);
    }

    public <T> boolean secureSaveAt(String dbName, String key, T value) {
        try {
            return saveWithRetry(dbName, key, value);
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            // immediate() is applied here, unlike the other retry failure reports, and the failure
            // goes to the EventBus as an ErrorEvent2 rather than to ErrorLogger.
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).immediate().dispatch();
            EventBus.getOrCreateInstance().post(new ErrorEvent2(com.cysafen.cbp.generic.common.model.CardModel.EVENT_ERROR, failure));
            return false;
        }
    }

    /**
     * Primary-store plain write under getDatabaseKey, with a KeyException reported and turned into
     * false.
     */
    public <T> boolean storeValue(String key, T value) {
        return storeValueAt(getDatabaseKey(), key, value);
    }

    public <T> boolean storeValueAt(String dbName, String key, T value) {
        boolean result;
        try {
            // Returns putWithRetry's own result, which is true whenever no KeyException escapes.
            result = putWithRetry(dbName, key, value);
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
        return result;
    }

    /**
     * Same as storeValueAt but drops a KeyException silently.
     */
    public <T> boolean tryPut(String dbName, String key, T value) {
        try {
            return putWithRetry(dbName, key, value);
        } catch (KeyException ignored) {
            return false;
        }
    }

    /**
     * Array write to the primary store under getDatabaseKey; a KeyException becomes false with no
     * report.
     */
    public <T extends Serializable> boolean saveArray(final String key, final T[] value) {
        return tryStoreArray(getDatabaseKey(), key, value);
    }

    public <T extends Serializable> boolean tryStoreArray(String dbName, final String key, final T[] value) {
        try {
            return putArrayWithRetry(dbName, key, value);
        } catch (KeyException ignored) {
            return false;
        }
    }

    /**
     * Lets a KeyException from the array retry reach the caller.
     */
    public <T extends Serializable> boolean tryPutArray(String dbName, final String key, final T[] value) throws KeyException {
        return putArrayWithRetry(dbName, key, value);
    }

    /**
     * Reads an array from the primary store as a new list. The caller's exception instance is
     * thrown as-is when the key is absent, and the cached array is reused on later calls.
     */
    public <T extends Serializable, EXCEPTION extends Exception> List<T> getListFrom(String dbName, String key, EXCEPTION exception, Class<T> clazz) throws SnappydbException, EXCEPTION {
        Object cacheValue = ServiceLocator.getStorageCache().get(dbName, key);
        // A cached null counts as a miss here, unlike getObject2 and readValue, which use
        // containsKey.
        if (cacheValue == null) {
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                try {
                    openDb(dbName);
                    if (getPrimaryDb().exists(key)) {
                        T[] array = getPrimaryDb().getArray(key, clazz);
                        ServiceLocator.getStorageCache().put(dbName, key, array);
                        // new ArrayList copies the elements, so changes to the returned list do
                        // not alter the cached array. For example, a cached {a, b} returns [a, b],
                        // and adding c leaves the cache at {a, b}.
                        return new ArrayList<>(Arrays.asList(array));
                    }
                    // A missing key in the store raises the caller-supplied exception, and the
                    // finally block still closes the primary handle.
                    throw exception;
                } finally {
                    closePrimary();
                }
            }
        }
        return new ArrayList<>(Arrays.asList((T[]) cacheValue));
    }

    /**
     * Primary-store object read under getDatabaseKey.
     */
    public <T, EXCEPTION extends Exception> T getValue4(String key, EXCEPTION exception, Class<T> clazz) throws SnappydbException, EXCEPTION {
        return getObject2(getDatabaseKey(), key, exception, clazz);
    }

    /**
     * Secondary-store decrypting read under getDatabaseName, with both failure flags chosen by the
     * caller.
     */
    public <T, EXCEPTION extends Exception> T getOrThrow(String key, EXCEPTION exception, boolean deleteEntryOnError, boolean rethrowOnException) throws SnappydbException, EXCEPTION {
        return readValue(getDatabaseName(), key, exception, deleteEntryOnError, rethrowOnException);
    }

    /**
     * Same as getOrThrow with rethrowOnException fixed to true.
     */
    public <T, EXCEPTION extends Exception> T getStoredValue(String key, EXCEPTION exception, boolean deleteEntryOnError) throws SnappydbException, EXCEPTION {
        return readValue(getDatabaseName(), key, exception, deleteEntryOnError, true);
    }

    /**
     * Same as getStoredValue but for an explicit store name.
     */
    public <T, EXCEPTION extends Exception> T getValueOrThrow(String dbName, String key, EXCEPTION exception, boolean deleteEntryOnError) throws SnappydbException, EXCEPTION {
        return readValue(dbName, key, exception, deleteEntryOnError, true);
    }

    /**
     * Reads one object of class clazz from the primary store through the cache. A cached entry is
     * returned even if its value is null.
     */
    public <T, EXCEPTION extends Exception> T getObject2(String dbName, String key, EXCEPTION exception, Class<T> clazz) throws SnappydbException, EXCEPTION {
        if (!ServiceLocator.getStorageCache().containsKey(dbName, key)) {
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                T cacheValue;
                try {
                    openDb(dbName);
                    if (getPrimaryDb().exists(key)) {
                        Object object;
                        try {
                            object = getPrimaryDb().getObject(key, clazz);
                            cacheValue = (T) object;
                            ServiceLocator.getStorageCache().put(dbName, key, cacheValue);
                            return cacheValue;
                        } catch (KryoException ignored) {
                        }
                    }
                    // Reached when the key is missing or getObject threw KryoException. Both cases
                    // throw the caller's exception, and the primary handle is closed in the
                    // finally block.
                    throw exception;
                } finally {
                    closePrimary();
                }
            }
        } else {
            return ServiceLocator.getStorageCache().get(dbName, key);
        }
    }

    /**
     * Reads and decrypts a value from the secondary store, caching the result on success. Every
     * failure after the read ends by throwing the caller's exception, with the analytics and side
     * effects chosen by the flags described below.
     */
    public <T, EXCEPTION extends Exception> T readValue(String dbName, String key, EXCEPTION exception, boolean deleteEntryOnError, boolean rethrowOnException) throws SnappydbException, EXCEPTION {
        T decryptedValue;
        if (!ServiceLocator.getStorageCache().containsKey(dbName, key)) {
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                try {
                    // Opens the secondary handle. The bytes from readRawBytes that it returns are
                    // not kept.
                    readDbBytes(dbName);
                    if (getSecondaryDb().exists(key)) {
                        // Entries are stored as boxed Byte arrays, matching what putValue writes
                        // through serializeAndEncrypt.
                        Byte[] bytes = getSecondaryDb().getObjectArray(key, Byte.class);
                        // With this flag the entry is removed from the store and the cache before
                        // decryption is tried, so it is gone whether or not decryption succeeds.
                        if (deleteEntryOnError) {
                            deleteFrom(getSecondaryDb(), dbName, key);
                        }
                        try {
                            decryptedValue = (T) ServiceLocator.getCryptoEngine().deserializeAndVerify(bytes);
                            // A successful value is cached even when the stored entry was just
                            // deleted, so later reads return it from the cache.
                            ServiceLocator.getStorageCache().put(dbName, key, decryptedValue);
                            return decryptedValue;
                        } catch (ReflectiveException EXCEPTION2) {
                            // Only when lastPostActive is false does this path log the real error
                            // message, and possibly delete the entry or call onDatabaseReady.
                            if (!EventDispatcher3.lastPostActive) {
                                Analytics.create(EventCategory.ERROR, Channel.DB).withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, EXCEPTION2.getMessage())).putValue(ConfigFields.ENTRY_KEY, key).putValue(ConfigFields.ERROR_MESSAGE, EXCEPTION2.getMessage()).putValue(ConfigFields.DECRYPTED_VALUE, unscramble("\u6931\u4081\ud34e", "\u6a66\u6376\ufcce\ua8b0", '\ub0fc', "\0\0\0\0", -832342422).intern()).withHeaders(ServiceLocator.getConfigLoader().loadAll()).dispatch();
                                // When rethrowOnException is false, the bad entry is deleted and
                                // the exception is thrown at once. When it is true,
                                // onDatabaseReady runs first and the exception is thrown further
                                // down.
                                if (!rethrowOnException) {
                                    deleteFrom(getSecondaryDb(), dbName, key);
                                    throw exception;
                                }
                                onDatabaseReady();
                                EventBus.getOrCreateInstance();
                            } else {
                                // When lastPostActive is true, a fixed message from unscramble
                                // replaces the exception text and nothing is deleted before the
                                // exception is thrown.
                                Analytics.create(EventCategory.ERROR, Channel.DB).withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, EXCEPTION2.getMessage())).putValue(ConfigFields.ENTRY_KEY, key).putValue(ConfigFields.ERROR_MESSAGE, unscramble("\u681e\u9bd5\u4c9d\u41de\u5ce7\u4b3b", "\u0325\ue1b8\uaf90\ud20d", '\u0daf', "\0\0\0\0", 0).intern()).putValue(ConfigFields.DECRYPTED_VALUE, unscramble("\u6931\u4081\ud34e", "\u6a66\u6376\ufcce\ua8b0", '\ub0fc', "\0\0\0\0", -832342422).intern()).withHeaders(ServiceLocator.getConfigLoader().loadAll()).dispatch();
                            }
                        }
                    }
                    throw exception;
                } finally {
                    closeDb();
                }
            }
        } else {
            // The cached value is returned unchecked, including a cached null.
            return ServiceLocator.getStorageCache().get(dbName, key);
        }
    }

    /**
     * Secondary-store encrypted write under getDatabaseName; a KeyException becomes false.
     */
    public <T> boolean saveObject(String key, T value) {
        return putKeyed(getDatabaseName(), key, value);
    }

    /**
     * The result of a nested attempt is not read. Once no KeyException escapes, true is returned.
     */
    public boolean removeEntry(final String key) {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return deleteKey(SnappyDbStore.this, key);
                    }
                });
            } else {
                boolean result = fetchRecord(key);
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                removeEntry(key);
            }
            return true;
        } catch (KeyException ignored) {
            return false;
        }
    }

    /**
     * Secondary-store delete under getDatabaseName that returns true whenever no KeyException
     * escapes.
     */
    public boolean removeAndVerify(final String key) throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return deleteKey(SnappyDbStore.this, key);
                }
            });
        } else {
            boolean result = fetchRecord(key);
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            removeAndVerify(key);
        }
        return true;
    }

    /**
     * Primary-store delete under getDatabaseKey that returns true whenever no KeyException
     * escapes.
     */
    public boolean deleteKeyed(final String key) {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return deletePrimaryOf(SnappyDbStore.this, key);
                    }
                });
            } else {
                boolean result = readCard(key);
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                deleteKeyed(key);
            }
            return true;
        } catch (KeyException ignored) {
            return false;
        }
    }

    /**
     * Deletes key from the secondary store and cache. It returns true whether or not the key
     * existed, and false only on SnappydbException.
     */
    private boolean fetchRecord(String key) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                readBytes();
                if (getSecondaryDb().exists(key)) {
                    deleteFrom(getSecondaryDb(), getDatabaseName(), key);
                }
                // The handle is closed on both the success path and the failure path before the
                // lock is released.
                closeDb();
                return true;
            } catch (SnappydbException ignored) {
                closeDb();
                return false;
            }
        }
    }

    /**
     * Deletes key from the primary store and cache under getDatabaseKey. An absent key still gives
     * true.
     */
    private boolean readCard(final String key) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                if (getPrimaryDb().exists(key)) {
                    deleteFrom(getPrimaryDb(), getDatabaseKey(), key);
                }
                closePrimary();
                return true;
            } catch (SnappydbException ignored) {
                // A close failure here is swallowed so the method still returns false for the
                // original error.
                try {
                    closePrimary();
                } catch (SnappydbException closeError) {
                }
                return false;
            }
        }
    }

    /**
     * Writes value unencrypted to the primary store and updates the cache only after the store put
     * succeeds.
     */
    private <T> boolean putPlain(String dbName, final String key, final T value) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDb(dbName);
                getPrimaryDb().put(key, value);
                // If closePrimary throws after this, the value stays written and cached but the
                // method returns false.
                ServiceLocator.getStorageCache().put(dbName, key, value);
                closePrimary();
            } catch (SnappydbException ignored) {
                try {
                    closePrimary();
                } catch (SnappydbException closeError) {
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Encrypts value and writes it to the secondary store. The plain value goes to the cache only
     * after the put succeeds.
     */
    private <T> boolean putValue(String dbName, final String key, final T value) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                readDbBytes(dbName);
                // serializeAndEncrypt can throw ReflectiveException, in which case nothing is
                // written and the cache is unchanged.
                getSecondaryDb().put(key, ServiceLocator.getCryptoEngine().serializeAndEncrypt(value));
                ServiceLocator.getStorageCache().put(dbName, key, value);
                closeDb();
            } catch (SnappydbException | ReflectiveException EXCEPTION) {
                // The handle is closed before the failure is reported, so the analytics dispatch
                // does not hold the store open.
                closeDb();
                Analytics.create(EventCategory.ERROR, Channel.DB).withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, EXCEPTION.getMessage())).putValue(ConfigFields.ENTRY_KEY, key).putValue(ConfigFields.ERROR_MESSAGE, EXCEPTION.getMessage()).putValue(ConfigFields.DECRYPTED_VALUE, unscramble("\ubc0b\u9349", "\u358f\u77f7\ua2a8\ufb17", '\u17a2', "\0\0\0\0", 0).intern()).withHeaders(ServiceLocator.getConfigLoader().loadAll()).dispatch();
                return false;
            }
        }
        return true;
    }

    /**
     * Key check that lets KeyException propagate. As with hasKeys, an empty secondary store counts
     * as a failed attempt.
     */
    public boolean hasAnyKeyStored() throws KeyException {
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return hasAnyKeysOf(SnappyDbStore.this);
                }
            });
        } else {
            boolean result = hasAnyKeys();
            if (result) {
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            hasAnyKeyStored();
        }
        return true;
    }

    /**
     * Called by readValue when decryption fails, lastPostActive is false and rethrowOnException is
     * true.
     */
    public abstract void onDatabaseReady();

    /**
     * Runs the hasAnyKeys retry round. True means no KeyException escaped; a KeyException gives
     * false without a report.
     */
    public boolean ensureOpen() {
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return hasAnyKeysOf(SnappyDbStore.this);
                    }
                });
            } else {
                boolean result = hasAnyKeys();
                if (result) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.increment();
                ensureOpen();
            }
            return true;
        } catch (KeyException ignored) {
            return false;
        }
    }

    public DB getPrimaryDb() {
        return primaryDb;
    }

    public DB getSecondaryDb() {
        return secondaryDb;
    }

    /**
     * Primary-store list read under getDatabaseKey.
     */
    public <T extends Serializable, EXCEPTION extends Exception> List<T> getListOf(String key, EXCEPTION exception, Class<T> clazz) throws SnappydbException, EXCEPTION {
        return getListFrom(getDatabaseKey(), key, exception, clazz);
    }

    /**
     * Array counterpart of putPlain for the primary store; the cache holds the same array instance
     * that was stored.
     */
    private <T extends Serializable> boolean putArrayValue(String dbName, final String key, final T[] values) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDb(dbName);
                getPrimaryDb().put(key, values);
                ServiceLocator.getStorageCache().put(dbName, key, values);
                closePrimary();
            } catch (SnappydbException ignored) {
                try {
                    closePrimary();
                } catch (SnappydbException closeError) {
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Plain primary-store write under getDatabaseKey that drops a KeyException silently.
     */
    public <T> boolean saveKeyValue(String key, T value) {
        return tryPut(getDatabaseKey(), key, value);
    }

    /**
     * Encrypted secondary-store write for an explicit name; a KeyException becomes false without a
     * report.
     */
    public <T> boolean putKeyed(String dbName, final String key, T value) {
        try {
            return saveWithRetry(dbName, key, value);
        } catch (KeyException ignored) {
            return false;
        }
    }

    /**
     * Array write whose KeyException is reported through Analytics and ErrorLogger before false is
     * returned.
     */
    public <T extends Serializable> boolean putArrayOrFalse(final String dbName, final String key, final T[] value) {
        try {
            return putArrayWithRetry(dbName, key, value);
        } catch (KeyException keyError) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, keyError.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.FALLBACK).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
    }

    public <T extends Serializable> boolean saveArrayKeyed(String key, T[] value) {
        return putArrayOrFalse(getDatabaseKey(), key, value);
    }

    /**
     * Opens the secondary handle under getDatabaseName. Used by hasAnyKeys and fetchRecord.
     */
    public byte[] readBytes() throws SnappydbException {
        return readDbBytes(getDatabaseName());
    }

    /**
     * Plain primary-store write under getDatabaseKey that lets KeyException propagate.
     */
    public <T> boolean saveAtDefault(String key, T value) throws KeyException {
        return storeAtKey(getDatabaseKey(), key, value);
    }

    public <T> boolean storeAtKey(String dbName, final String key, final T value) throws KeyException {
        return putWithRetry(dbName, key, value);
    }

    /**
     * Array write under getDatabaseKey that lets KeyException propagate.
     */
    public <T extends Serializable> boolean saveArrayDefault(String key, T[] value) throws KeyException {
        return tryPutArray(getDatabaseKey(), key, value);
    }

    /**
     * The static bridges below let the anonymous BooleanSupplier instances reach the private
     * helpers: this one runs hasAnyKeys.
     */
    public static boolean hasAnyKeysOf(SnappyDbStore self) {
        return self.hasAnyKeys();
    }

    /**
     * Routes the retry supplier to the primary-store delete in readCard.
     */
    public static boolean deletePrimaryOf(SnappyDbStore self, String key) {
        return self.readCard(key);
    }

    /**
     * Routes the retry supplier to the plain primary-store write in putPlain.
     */
    public static boolean putPlainOf(SnappyDbStore self, String dbName, String key, Object value) {
        return self.putPlain(dbName, key, value);
    }

    /**
     * Routes the retry supplier to the encrypted secondary-store write in putValue.
     */
    public static boolean putObject(SnappyDbStore self, String dbName, String key, Object value) {
        return self.putValue(dbName, key, value);
    }

    /**
     * Routes the retry supplier to the secondary-store delete in fetchRecord.
     */
    public static boolean deleteKey(SnappyDbStore self, String key) {
        return self.fetchRecord(key);
    }

    /**
     * Routes the retry supplier to the primary-store array write in putArrayValue.
     */
    public static boolean putArray(SnappyDbStore self, String dbName, String key, Serializable[] values) {
        return self.putArrayValue(dbName, key, values);
    }
}

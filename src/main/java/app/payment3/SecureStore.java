/*
 * Keeps a payment wallet's keys, credentials and settings in the two SnappyDB databases that
 * SnappyDbStore exposes: a primary one used between openDefault() and closePrimary(), and a
 * secondary one used between readBytes() and closeDb(). Each entry name comes from decodeString
 * with a fixed offset, length and key, so one triple names one entry across its writers, readers
 * and deleters; comments below cite entries by offset and length, such as (48,17). Every database
 * step holds ConstantsHolder.EMPTY_LOCK. Public save and reset methods wrap small private writers
 * in a retry scheme: through retryRunner.checkWithRetry when it reports available, otherwise by
 * calling the writer directly, calling reset() on success and increment() then recursing on
 * failure. The static counters stateFlag and stateIndex are rewritten modulo 128 on most calls,
 * and the parity of sums built from them picks between branches.
 */
package app.payment3;


import analytics.Analytics;
import analytics.EventCategory;

import android.util.Base64;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.snappydb.SnappydbException;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKey;
import a.ValueUtils;

/**
 * hasAnyKeys() hands out one shared store, but the constructor is public, so callers can also
 * build their own; every construction registers its entry names with the storage cache again.
 */
public class SecureStore extends SnappyDbStore {
    @RuntimeMarker2
    private static final String rootKeyName = null;
    @Tracked
    private static final String mainKeyName = null;
    @Tracked
    private static final String backupKeyName = null;
    @Tracked
    private static final String pinKeyName = null;
    @Tracked
    private static final String tokenKeyName = null;
    @Tracked
    private static final String ecKeyName = null;
    @Tracked
    private static final String aliasKeyName = null;
    /**
     * Created lazily by hasAnyKeys() under the class lock and returned on every later call, so all
     * callers of that method share one store and its retryRunner.
     */
    private static SecureStore instance;
    private static final String cryptoKeyName = null;
    @Tracked
    private static final String paymentKeyName = null;
    @Tracked
    private static final String historyKeyName = null;
    private static final String cardKeyName = null;
    @Tracked
    private static final String credentialKeyName = null;
    @Tracked
    private static final String sessionKeyName = null;
    @RuntimeMarker2
    private static final String publicKeyName = null;
    @RuntimeMarker2
    private static final String pathKeyName = null;
    private static final String cardDataKeyName = null;
    @RuntimeMarker2
    private static final String walletDataKeyName = null;
    @Tracked
    private static final String walletKeyName = null;
    /**
     * stateFlag starts at 1 and stateIndex at 0; every update takes a value modulo 128, so both
     * stay within 0..127. For example, the first hasAnyKeys() call computes 0 + 91 = 91, which is
     * odd and takes its plain null check.
     */
    private static int stateFlag = 1;
    private static int stateIndex;
    @Tracked
    private static final String listKeyName = null;
    /**
     * Character table read by decodeString starting at the given offset; keySalt is multiplied by
     * the running index in the same decoding, so both must stay unchanged for any stored entry
     * name to be rebuilt the same way.
     */
    private static char[] keyChars = {};
    private static long keySalt = 3984437023709496923L;

    /**
     * Registers six entry names with the shared storage cache, chaining each addKey on the cache
     * returned by the one before: (0,21) read by getPublicKey, (21,18) by getEncodedSecretKey,
     * (39,9) by getCredentials, (48,17) by loadKeyBytes, (65,10) by getStringValue and (75,17) by
     * getSecureKeyBytes. onDatabaseReady clears this cache again.
     */
    public SecureStore() {
        ServiceLocator.getStorageCache().addKey(decodeString(0, 21, '\u9599').intern()).addKey(decodeString(21, 18, '\0').intern()).addKey(decodeString(39, 9, '\0').intern())
                .addKey(decodeString(48, 17, '\u3d50').intern()).addKey(decodeString(65, 10, '\ua968').intern()).addKey(decodeString(75, 17, '\u77d6').intern());
    }

    /**
     * Wipes both databases through onDatabaseReady(), then removes secondary entry (100,11) under
     * the namespace from getDatabaseName(). It returns false only when this delete step throws
     * SnappydbException, because failures during the wipe are absorbed inside onDatabaseReady.
     * isReady() and the verifyAll, isStoreValid and isEnabledSyncRetry paths reach it.
     */
    private boolean writeWalletKey() {
        // Runs before this method takes EMPTY_LOCK; onDatabaseReady takes that lock itself, so the
        // wipe and the delete are two separate critical sections with the lock released between
        // them.
        onDatabaseReady();
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                // As in every secondary-database step of this class, readBytes() comes before
                // getSecondaryDb() is used and closeDb() comes after.
                readBytes();
                deleteFrom(getSecondaryDb(), getDatabaseName(), decodeString(100, 11, '\u4f78').intern());
                closeDb();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the raw bytes into primary entry (48,17), the entry that loadKeyBytes() reads for
     * writeWalletData and that writeSyncFlag() deletes. A SnappydbException from opening or
     * writing gives false; storeSecret and the saveKey family build on this result.
     */
    private boolean writeSecret(byte[] data) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                primaryDb.put(decodeString(48, 17, '\u3d50').intern(), data);
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static bridge that the retry suppliers use to run persistAll() on a given store. Starting
     * from stateIndex 0, stateFlag becomes 25 and next becomes 25 + 33 = 58, which is even, so the
     * result of persistAll is returned.
     */
    public static boolean isInitialized(SecureStore store) {
        stateFlag = (stateIndex + 25) % 128;
        boolean result = store.persistAll();
        int next = stateFlag + 33;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Synchronized on the class so two threads cannot both see instance as null and build two
     * stores; building two would also register the constructor's names with the storage cache
     * twice.
     */
    public static synchronized SecureStore hasAnyKeys() {
        int next = stateIndex + 91;
        stateFlag = next % 128;
        boolean missing;
        if (next % 2 == 0) {
            SecureStore current = instance;
            int trap = 97 / 0;
            missing = current == null;
        } else {
            missing = instance == null;
        }
        if (missing) {
            instance = new SecureStore();
            stateIndex = (stateFlag + 87) % 128;
        }
        SecureStore result = instance;
        stateFlag = (stateIndex + 15) % 128;
        return result;
    }

    /**
     * Static bridge from the suppliers of isSecureLocked, verifyCertificate and lockAll to
     * writeSecureFlag(); it runs that check in both parity branches.
     */
    public static boolean hasStoredCount(SecureStore store) {
        int next = stateIndex + 25;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            store.writeSecureFlag();
            throw null;
        }
        boolean result = store.writeSecureFlag();
        stateIndex = (stateFlag + 15) % 128;
        return result;
    }

    /**
     * Boxes data through ValueUtils.toBoxed and stores it at primary entry (211,6).
     * loadSecretBytes() reads it back with getObjectArray(..., Byte.class) and
     * ValueUtils.toPrimitive, so both sides must keep this boxed form. Catching Exception rather
     * than only SnappydbException makes a boxing failure return false as well.
     */
    private boolean writeEncoded(byte[] data) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                primaryDb.put(decodeString(211, 6, '\0').intern(), ValueUtils.toBoxed(data));
                closePrimary();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static bridge from the suppliers of unlockSecure, isPersisted and isEnabledTokenCheck to
     * writeSyncFlag().
     */
    public static boolean isSynced(SecureStore store) {
        stateIndex = (stateFlag + 123) % 128;
        boolean result = store.writeSyncFlag();
        stateIndex = Arith.Ops.subtractMod((stateFlag | 0x14) << 1, stateFlag ^ 0x14, 1, 128);
        return result;
    }

    /**
     * Static bridge from the suppliers of hasBytes, containsBytes and containsSecret to
     * writeWalletData(data).
     */
    public static boolean storeBytes(SecureStore store, byte[] data) {
        stateIndex = (stateFlag + 107) % 128;
        boolean result = store.writeWalletData(data);
        int next = stateFlag + 119;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Rebuilds an obfuscated string from keyChars.
    private static String decodeString(int offset, int length, char key) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.SecureStore."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.SecureStore." + offset);
        if (setting != null) {
            return setting;
        }
        // Everything past the property lookup depends on keyChars, keySalt, the offset and the
        // per-call key. The char cast keeps only the low 16 bits of each long result.
        stateIndex = (stateFlag + 3) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int next = stateFlag + 107;
            stateIndex = next % 128;
            // The parity of stateFlag + 107 picks the formula. With stateFlag at 1, the sum 108 is
            // even, so the XOR form below runs and the index moves forward by one.
            if (next % 2 != 0) {
                long value = keyChars[offset >>> index];
                chars[index] = (char) (int) (index * keySalt + value + key);
                index += 12;
                continue;
            }
            // Each character is keyChars[offset + index] XORed with index * keySalt and with key,
            // which is why every method that touches one entry passes the identical offset, length
            // and key.
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * keySalt ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * Does the same delete of secondary entry (100,11) as writeWalletKey but leaves the databases
     * in place, then asks the wallet card manager to refresh its store asynchronously. The refresh
     * is requested only after the delete succeeded; a SnappydbException skips it and returns
     * false.
     */
    private boolean persistAll() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                readBytes();
                deleteFrom(getSecondaryDb(), getDatabaseName(), decodeString(100, 11, '\u4f78').intern());
                closeDb();
                // Called while EMPTY_LOCK is still held, so the refresh request is issued before
                // another thread can write entry (100,11) again.
                ServiceLocator.getWalletCardManager().refreshStoreAsync();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static bridge from the suppliers of saveEncoded, hasSecret and verifyBytes to
     * writeEncoded(data).
     */
    public static boolean storeEncoded(SecureStore store, byte[] data) {
        int next = stateFlag + 21;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            store.writeEncoded(data);
            throw null;
        }
        boolean result = store.writeEncoded(data);
        stateFlag = (stateIndex + 91) % 128;
        return result;
    }

    /**
     * Encrypts data with the key bytes held in primary entry (48,17) and stores the ciphertext in
     * secondary entry (75,17); getSecureKeyBytes() later decrypts that entry with the private key.
     * loadKeyBytes() throws CardException4 when no key has been saved, which this method turns
     * into false, so saveKey, saveKeyBytes or checkBytes must succeed first.
     */
    private boolean writeWalletData(byte[] data) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                // The key is read first, and loadKeyBytes opens and closes the primary database
                // within its own block; it re-enters EMPTY_LOCK, which Java monitors allow for the
                // thread that already holds it.
                byte[] keyBytes = loadKeyBytes();
                readBytes();
                getSecondaryDb().put(decodeString(75, 17, '\u77d6').intern(), ServiceLocator.getSecurityCheck().encryptWithPublicKey(keyBytes, data));
                closeDb();
            } catch (SnappydbException | EncryptionException | CardException4 | CardException3 e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static bridge from the suppliers of verifyAll, isStoreValid and isEnabledSyncRetry to
     * writeWalletKey(), so each supplied attempt starts by wiping both databases.
     */
    public static boolean isReady(SecureStore store) {
        stateIndex = (stateFlag + 67) % 128;
        boolean result = store.writeWalletKey();
        int next = stateFlag + 33;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Static bridge from the suppliers of saveKeyBytes, saveKey and checkBytes to
     * writeSecret(data). The write happens before the parity test, so it has been done whichever
     * branch follows.
     */
    public static boolean storeSecret(SecureStore store, byte[] data) {
        int next = stateFlag + 51;
        stateIndex = next % 128;
        boolean result = store.writeSecret(data);
        if (next % 2 != 0) {
            int trap = 45 / 0;
        }
        return result;
    }

    /**
     * Calls deleteFrom on primary entry (48,17), the raw key bytes that writeSecret stores,
     * passing the primary namespace from getDatabaseKey(). It returns false only on
     * SnappydbException. unlockSecure, isPersisted and isEnabledTokenCheck drive it.
     */
    private boolean writeSyncFlag() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                deleteFrom(getPrimaryDb(), getDatabaseKey(), decodeString(48, 17, '\u3d50').intern());
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false in two cases: flag entry (203,8) exists and the int at (194,9) is zero or
     * negative, or reading that int throws. It returns true when the flag entry is absent, when
     * the count is positive, and when opening or the existence check throws SnappydbException or
     * SecurityException. For example, flag present with count 1 gives true and count 0 gives
     * false.
     */
    private boolean writeSecureFlag() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean result = true;
            boolean readFailed = false;
            try {
                openDefault();
                // The count is consulted only once the flag entry exists; containsType, hasType
                // and hasClass create that entry, and isEnabled, isUnlocked and isEnabledSync set
                // the count to 1.
                if (getPrimaryDb().exists(decodeString(203, 8, '\uef66').intern())) {
                    try {
                        if (getPrimaryDb().getObject(decodeString(194, 9, '\0').intern(), int.class).intValue() <= 0) {
                            result = false;
                        }
                    } catch (SnappydbException e) {
                        // A failed read is held apart from result so that it decides the answer at
                        // the end even though result is still true.
                        readFailed = true;
                    }
                }
            } catch (SnappydbException | SecurityException e) {
                // an unreadable store counts as flagged
            } catch (Throwable e) {
                // Any other throwable closes the primary database before it propagates, and a
                // close failure is dropped so the caller sees the original error.
                try {
                    closePrimary();
                } catch (SnappydbException closeError) {
                }
                throw e;
            }
            // Reached on success and after the handled exceptions; a close error here is ignored
            // because the answer is already settled.
            try {
                closePrimary();
            } catch (SnappydbException e) {
            }
            return readFailed ? false : result;
        }
    }

    /**
     * Decodes the device fingerprint from Base64 with android.util.Base64 flag 0 (DEFAULT) or 1
     * (NO_PADDING), chosen by parity of stateIndex + 81; from stateIndex 0 the sum 81 is odd,
     * which selects DEFAULT. On SecurityException an empty array comes back, and readRawBytes
     * treats that as no device key.
     */
    private byte[] loadBase64Key() {
        int next = stateIndex + 81;
        stateFlag = next % 128;
        try {
            return next % 2 == 0 ? Base64.decode(ServiceLocator.getDeviceCrypto().getDeviceFingerprint(), 1) : Base64.decode(ServiceLocator.getDeviceCrypto().getDeviceFingerprint(), 0);
        } catch (SecurityException e) {
            return new byte[0];
        }
    }

    /**
     * Front for persistAll, which deletes secondary entry (100,11) and refreshes the card store. A
     * KeyException from the runner gives false without any report, unlike unlockAll, which reports
     * the same failure.
     */
    public boolean unlock() {
        stateIndex = (stateFlag + 79) % 128;
        int next;
        try {
            // On this path the boolean from checkWithRetry is not read; the method goes on to
            // return true unless checkWithRetry throws KeyException.
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    // Each anonymous supplier in this class declares its own static stateIndex and
                    // stateFlag, which shadow SecureStore's, so the counters inside getAsBoolean
                    // are separate from the outer ones.
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateFlag = (stateIndex + 41) % 128;
                        boolean result = SecureStore.isInitialized(SecureStore.this);
                        stateFlag = (stateIndex + 39) % 128;
                        return result;
                    }
                });
                next = (stateIndex + 13) % 128;
            } else {
                // Direct path: a successful persistAll resets the runner and returns true at once.
                boolean result = persistAll();
                if (result) {
                    stateIndex = (stateFlag + 87) % 128;
                    retryRunner.reset();
                    stateFlag = (stateIndex + 83) % 128;
                    return result;
                }
                // A failed attempt increments the runner before the recursive call, so the next
                // pass checks isAvailable() again with the runner's updated state and may move to
                // checkWithRetry.
                retryRunner.increment();
                unlock();
                next = Arith.Ops.subtractMod((stateIndex | 0x3b) << 1, (stateIndex ^ 0x3b) - 1, 1, 128);
            }
        } catch (KeyException e) {
            return false;
        }
        stateFlag = next;
        int check = stateIndex + 119;
        stateFlag = check % 128;
        if (check % 2 == 0) {
            int trap = 92 / 0;
        }
        return true;
    }

    /**
     * Builds a key handle from the first and second byte arrays of the credential bundle at (39,9)
     * plus value decoded with Base64Codec.toBytes. An AppException2 from the crypto service is
     * rethrown as SecurityException with the same message, while CvmException from getCredentials
     * passes through unchanged. closeDb() in finally runs on every exit, including failures.
     */
    public ByteArrayPair loadCredential(String value) throws SnappydbException, SecurityException, CvmException {
        ByteArrayPair credential;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                KeyBundle2 bundle = getCredentials();
                credential = ServiceLocator.getCryptoService().createKeyHandle(bundle.getFirstBytes(), bundle.getSecondBytes(), Base64Codec.toBytes(value));
            } catch (AppException2 e) {
                throw new SecurityException(e.getMessage());
            } finally {
                closeDb();
            }
        }
        return credential;
    }

    public boolean storeStringList(List<String> list) throws SnappydbException, SecurityException {
        stateFlag = (stateIndex + 27) % 128;
        boolean result = containsStringList(decodeString(158, 8, '\u91cb').intern(), list);
        int next = stateFlag + 65;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Retrying front for writeSecret, which stores the raw key bytes at primary entry (48,17). A
     * KeyException from the runner becomes a DB_RETRY_STRATEGY Failure carrying the exception
     * message; it is sent to Analytics under RETRY and ERROR and to a new ActionDispatcher, and
     * then the method returns false.
     */
    public boolean saveKeyBytes(byte[] data) {
        stateFlag = (stateIndex + 7) % 128;
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateFlag = 1;
                    private static int stateIndex;

                    @Override
                    public boolean getAsBoolean() {
                        int next = stateIndex + 63;
                        stateFlag = next % 128;
                        if (next % 2 == 0) {
                            SecureStore.storeSecret(SecureStore.this, data);
                            throw null;
                        }
                        return SecureStore.storeSecret(SecureStore.this, data);
                    }
                });
                stateFlag = (stateIndex + 99) % 128;
            } else {
                // Direct path: success resets the runner; failure increments it and calls this
                // method again with the same data.
                boolean result = writeSecret(data);
                if (result) {
                    int next = stateFlag + 37;
                    stateIndex = next % 128;
                    retryRunner.reset();
                    if (next % 2 != 0) {
                        throw null;
                    }
                    int check = stateIndex + 81;
                    stateFlag = check % 128;
                    if (check % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                retryRunner.increment();
                saveKeyBytes(data);
                stateFlag = (stateIndex + 51) % 128;
            }
        } catch (KeyException e) {
            // One Failure object feeds both the analytics event and the dispatcher, so both see
            // the same type and message.
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        stateFlag = (stateIndex + 97) % 128;
        return true;
    }

    /**
     * Same flow as saveKeyBytes, but a KeyException from checkWithRetry escapes to the caller
     * instead of being reported here.
     */
    public boolean saveKey(byte[] data) throws KeyException {
        int next = stateFlag + 27;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            retryRunner.isAvailable();
            throw null;
        }
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateIndex;
                private static int stateFlag = 1;

                @Override
                public boolean getAsBoolean() {
                    stateFlag = (stateIndex + 95) % 128;
                    boolean result = SecureStore.storeSecret(SecureStore.this, data);
                    stateFlag = (stateIndex + 23) % 128;
                    return result;
                }
            });
            stateFlag = (stateIndex + 5) % 128;
        } else {
            boolean result = writeSecret(data);
            if (result) {
                int check = stateFlag + 39;
                stateIndex = check % 128;
                retryRunner.reset();
                if (check % 2 != 0) {
                    int trap = 35 / 0;
                }
                stateIndex = (stateFlag + 55) % 128;
                return result;
            }
            retryRunner.increment();
            saveKey(data);
            stateIndex = (stateFlag + 43) % 128;
        }
        int tail = stateIndex + 41;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Namespace passed to deleteFrom together with the secondary database; getDatabaseKey()
     * supplies the namespace used with the primary one.
     */
    @Override
    public String getDatabaseName() {
        stateIndex = (stateFlag + 57) % 128;
        String name = decodeString(297, 14, '\0').intern();
        int next = stateFlag + 101;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 61 / 0;
        }
        return name;
    }

    public boolean hasStringValue(String value) throws KeyException {
        stateIndex = (stateFlag + 81) % 128;
        boolean result = hasEntry(decodeString(65, 10, '\ua968').intern(), value);
        stateIndex = (stateFlag + 53) % 128;
        return result;
    }

    /**
     * Retrying front for writeEncoded, which puts the boxed bytes at primary entry (211,6); a
     * KeyException from checkWithRetry propagates to the caller.
     */
    public boolean saveEncoded(byte[] data) throws KeyException {
        stateFlag = (stateIndex + 87) % 128;
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateFlag = 1;
                private static int stateIndex;

                @Override
                public boolean getAsBoolean() {
                    stateIndex = (stateFlag + 117) % 128;
                    boolean result = SecureStore.storeEncoded(SecureStore.this, data);
                    int next = stateIndex + 55;
                    stateFlag = next % 128;
                    if (next % 2 == 0) {
                        int trap = 0 / 0;
                    }
                    return result;
                }
            });
            stateFlag = (stateIndex + 5) % 128;
        } else {
            boolean result = writeEncoded(data);
            if (result) {
                stateIndex = (stateFlag + 111) % 128;
                retryRunner.reset();
                int check = stateIndex + 59;
                stateFlag = check % 128;
                if (check % 2 == 0) {
                    int trap = 74 / 0;
                }
                return result;
            }
            retryRunner.increment();
            saveEncoded(data);
            stateFlag = (stateIndex + 89) % 128;
        }
        stateFlag = (stateIndex + 89) % 128;
        return true;
    }

    /**
     * Reads the string at (65,10) and turns every kind of absence into ClassNamePrinter: a
     * SnappydbException or SecurityException, a null value, or an empty string. A fresh
     * ClassNamePrinter is also passed to getStoredValue along with the name.
     */
    public String getStringValue() throws ClassNamePrinter {
        String value;
        try {
            value = (String) getStoredValue(decodeString(65, 10, '\ua968').intern(), new ClassNamePrinter(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new ClassNamePrinter();
        }
        if (value == null) {
            throw new ClassNamePrinter();
        }
        int next = stateFlag + 79;
        stateIndex = next % 128;
        boolean empty = value.isEmpty();
        if (next % 2 != 0) {
            int trap = 68 / 0;
        }
        if (empty) {
            throw new ClassNamePrinter();
        }
        int check = stateIndex + 45;
        stateFlag = check % 128;
        if (check % 2 == 0) {
            int trap = 65 / 0;
        }
        return value;
    }

    /**
     * Same persistAll retry flow as unlock, except that a KeyException from checkWithRetry
     * propagates to the caller.
     */
    public boolean verifyUnlock() throws KeyException {
        stateIndex = Arith.Ops.subtractMod((stateFlag | 0x57) << 1, (stateFlag ^ 0x57) - 1, 1, 128);
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateFlag = 1;
                private static int stateIndex;

                @Override
                public boolean getAsBoolean() {
                    int next = stateFlag + 111;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {
                        SecureStore.isInitialized(SecureStore.this);
                        throw null;
                    }
                    boolean result = SecureStore.isInitialized(SecureStore.this);
                    int check = stateFlag + 17;
                    stateIndex = check % 128;
                    if (check % 2 != 0) {
                        int trap = 22 / 0;
                    }
                    return result;
                }
            });
            stateFlag = (stateIndex + 109) % 128;
        } else {
            boolean result = persistAll();
            if (result) {
                int next = stateFlag + 69;
                stateIndex = next % 128;
                retryRunner.reset();
                if (next % 2 != 0) {
                    int trap = 20 / 0;
                }
                return result;
            }
            retryRunner.increment();
            verifyUnlock();
            stateIndex = (stateFlag + 77) % 128;
        }
        int tail = stateFlag + 63;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Reads entry (0,21) as a JsonRecord4. That name is written by hasCertificate through
     * saveValue, by containsCertificate through storeValue and by checkCertificate through
     * secureSave; a read failure becomes ClassNameException.
     */
    public JsonRecord4 getPublicKey() throws ClassNameException {
        JsonRecord4 record;
        try {
            record = (JsonRecord4) getStoredValue(decodeString(0, 21, '\u9599').intern(), new ClassNameException(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new ClassNameException();
        }
        stateFlag = (stateIndex + 79) % 128;
        return record;
    }

    public boolean hasCredential(String value) throws KeyException {
        int next = stateFlag + 67;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 111;
            length = 89;
        } else {
            offset = 92;
            length = 8;
        }
        boolean result = hasEntry(decodeString(offset, length, '\u6c43').intern(), value);
        stateFlag = Arith.Ops.addMod(stateIndex ^ 0x54, (stateIndex & 0x54) << 1, -1, 128);
        return result;
    }

    /**
     * Reads field name from namespace (111,24), the namespace that hasEntry, checkEntry and
     * containsEntry write into. getValueOrThrow receives a RecordException to use, and its read
     * exceptions reach the caller.
     */
    public String getStringField(String name) throws SnappydbException, SecurityException, RecordException {
        String value = (String) getValueOrThrow(name, decodeString(111, 24, '\0').intern(), new RecordException(), false);
        int next = stateIndex + 21;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Clears the storage cache, then destroys the secondary database and then the primary one,
     * each after reaching it with readBytes() or openDefault() and only when its getter returns
     * non-null. A SnappydbException stops the sequence where it happens, so a failure while
     * destroying the secondary leaves the primary untouched and both close calls unrun.
     */
    @Override
    public void onDatabaseReady() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                ServiceLocator.getStorageCache().clear();
                readBytes();
                if (getSecondaryDb() != null) {
                    getSecondaryDb().destroy();
                }
                openDefault();
                if (getPrimaryDb() != null) {
                    getPrimaryDb().destroy();
                }
                closePrimary();
                closeDb();
            } catch (SnappydbException e) {
                // wiping is best effort
            }
        }
    }

    /**
     * Writes the JsonRecord4 to (0,21) through saveValue, the one helper of the three used for
     * that entry that declares KeyException, and returns saveValue's result.
     */
    public boolean hasCertificate(JsonRecord4 record) throws KeyException {
        stateIndex = (stateFlag + 29) % 128;
        boolean result = saveValue(decodeString(0, 21, '\u9599').intern(), record);
        int next = stateFlag + 15;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The name follows the parity of stateFlag + 117; with stateFlag at 1 the sum 118 is even,
     * which gives (166,17), the ApprovalState entry that getApprovalState reads and checkObject
     * writes.
     */
    public boolean hasObject(ApprovalState state) {
        int next = stateFlag + 117;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 22937;
            length = 126;
        } else {
            offset = 166;
            length = 17;
        }
        boolean result = storeValue(decodeString(offset, length, '\0').intern(), state);
        stateFlag = (stateIndex + 49) % 128;
        return result;
    }

    /**
     * Saves the credential bundle to (39,9) through secureSave; getCredentials reads it back for
     * loadCredential, getRawBytes and getUnwrappedKeyBytes.
     */
    public boolean hasToken(KeyBundle2 bundle) {
        stateIndex = (stateFlag + 61) % 128;
        boolean result = secureSave(decodeString(39, 9, '\0').intern(), bundle);
        stateIndex = (stateFlag + 87) % 128;
        return result;
    }

    /**
     * Shared writer for named string fields, saving through saveTo into namespace (111,24).
     * hasStringValue, hasCredential, containsKey and checkToken each supply their own field name,
     * and a KeyException from saveTo passes through.
     */
    public boolean hasEntry(String name, String value) throws KeyException {
        stateFlag = Arith.Ops.subtractMod(stateIndex ^ 0x35, ~((stateIndex & 0x35) << 1), 1, 128);
        boolean result = saveTo(name, decodeString(111, 24, '\0').intern(), value);
        stateIndex = Arith.Ops.subtractMod((stateFlag | 0x15) << 1, (stateFlag ^ 0x15) - 1, 1, 128);
        return result;
    }

    /**
     * Saves a string list under name inside namespace (143,15), the namespace readCard reads lists
     * from. containsAllStrings and containsListValue call it with fixed names.
     */
    public boolean hasList(String name, List<String> list) throws SnappydbException, SecurityException, KeyException {
        stateFlag = (stateIndex + 61) % 128;
        boolean result = saveTo(name, decodeString(143, 15, '\0').intern(), list);
        stateFlag = Arith.Ops.subtractMod((stateIndex | 0x71) << 1, (stateIndex ^ 0x71) - 1, 1, 128);
        return result;
    }

    /**
     * The name follows the parity of stateFlag + 123; with stateFlag at 1 the sum 124 is even,
     * which gives (135,8), the entry loadList() reads.
     */
    public boolean hasAllStrings(List<String> list) throws SnappydbException, SecurityException {
        int next = stateFlag + 123;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 18953;
            length = 85;
        } else {
            offset = 135;
            length = 8;
        }
        boolean result = secureSave(decodeString(offset, length, '\0').intern(), list);
        int check = stateIndex + 69;
        stateFlag = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Encodes the key's getEncoded() bytes with Base64Codec and saves the text to (21,18) through
     * secureSave; getEncodedSecretKey returns that text. checkKey and containsKey store the same
     * text through other helpers.
     */
    public boolean hasKey(SecretKey key) {
        stateIndex = (stateFlag + 53) % 128;
        String encoded = Base64Codec.encodeBytes(key.getEncoded());
        boolean result = secureSave(decodeString(21, 18, '\0').intern(), encoded);
        stateFlag = Arith.Ops.subtractMod(stateIndex & 0x31, ~(stateIndex | 0x31), 1, 128);
        return result;
    }

    /**
     * Retrying front for writeWalletData: it encrypts data with the stored key and keeps the
     * ciphertext at secondary entry (75,17). A KeyException is reported to analytics and the
     * dispatcher the same way saveKeyBytes does, and gives false.
     */
    public boolean hasBytes(byte[] data) {
        stateIndex = Arith.Ops.subtractMod((stateFlag | 0x1a) << 1, stateFlag ^ 0x1a, 1, 128);
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateFlag = 1;
                    private static int stateIndex;

                    @Override
                    public boolean getAsBoolean() {
                        stateFlag = (stateIndex + 123) % 128;
                        boolean result = SecureStore.storeBytes(SecureStore.this, data);
                        int next = stateFlag + 79;
                        stateIndex = next % 128;
                        if (next % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = (stateIndex + 107) % 128;
            } else {
                // Without a saved key at (48,17), writeWalletData returns false each time, so this
                // branch keeps incrementing the runner and recursing until isAvailable() moves the
                // work to checkWithRetry.
                boolean result = writeWalletData(data);
                if (result) {
                    int next = stateIndex + 101;
                    stateFlag = next % 128;
                    retryRunner.reset();
                    if (next % 2 != 0) {
                        return result;
                    }
                    throw null;
                }
                retryRunner.increment();
                hasBytes(data);
                stateIndex = (stateFlag + 15) % 128;
            }
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        int tail = stateFlag + 49;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            int trap = 9 / 0;
        }
        return true;
    }

    /**
     * Reads the list named name from namespace (143,15). Both the error handed to getValueOrThrow
     * and the one thrown on a SnappydbException or SecurityException are a CardException2 carrying
     * name, so callers can tell which list was missing.
     */
    public List<String> readCard(String name) throws CardException2 {
        List<String> list;
        try {
            list = (List<String>) getValueOrThrow(name, decodeString(143, 15, '\0').intern(), new CardException2(name), false);
        } catch (SnappydbException | SecurityException e) {
            throw new CardException2(name);
        }
        int next = stateIndex + 23;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return list;
    }

    /**
     * The name follows the parity of stateIndex + 119; from stateIndex 0 the sum 119 is odd, which
     * gives (0,21), the entry getPublicKey reads. The save goes through storeValue.
     */
    public boolean containsCertificate(JsonRecord4 record) {
        int next = stateIndex + 119;
        stateFlag = next % 128;
        boolean result = storeValue((next % 2 == 0 ? decodeString(1, 77, '\u9599') : decodeString(0, 21, '\u9599')).intern(), record);
        stateFlag = (stateIndex + 3) % 128;
        return result;
    }

    /**
     * The name follows the parity of stateIndex + 19; from stateIndex 0 the sum 19 is odd, which
     * gives (166,17), the ApprovalState entry.
     */
    public boolean containsObject(ApprovalState state) throws KeyException {
        int next = stateIndex + 19;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 9372;
            length = 47;
        } else {
            offset = 166;
            length = 17;
        }
        boolean result = storeValue(decodeString(offset, length, '\0').intern(), state);
        stateIndex = (stateFlag + 35) % 128;
        return result;
    }

    /**
     * Both calls run before the test, so the mode is written to (183,11) even when
     * storeModeVerified returns false; the result is true only when both succeeded.
     * checkPaymentMode and hasPaymentMode follow the same shape with other manager calls.
     */
    public boolean containsPaymentMode(PaymentMode mode) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean synced = ServiceLocator.getWalletCardManager().storeModeVerified(mode);
            boolean result = false;
            boolean stored = storeValue(decodeString(183, 11, '\0').intern(), mode);
            if (synced && stored) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Registers type with the card manager only when writeSecureFlag() returns true, that is, when
     * flag entry (203,8) is absent or the count at (194,9) is positive. The type is then stored at
     * (203,8) in either case, so on later calls registration depends on the count alone.
     * writeSecureFlag re-enters EMPTY_LOCK, which this thread already holds.
     */
    public boolean containsType(Class<?> type) {
        boolean result;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (writeSecureFlag()) {
                ServiceLocator.getWalletCardManager().registerClass(type);
            }
            result = storeValue(decodeString(203, 8, '\uef66').intern(), type);
        }
        return result;
    }

    /**
     * The name follows the parity of stateFlag + 81; with stateFlag at 1 the sum 82 is even, which
     * gives (135,8), saved through hasList inside namespace (143,15).
     */
    public boolean containsAllStrings(List<String> list) throws SnappydbException, SecurityException, KeyException {
        int next = stateFlag + 81;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 24656;
            length = 57;
        } else {
            offset = 135;
            length = 8;
        }
        return hasList(decodeString(offset, length, '\0').intern(), list);
    }

    /**
     * The name follows the parity of stateIndex + 89; from stateIndex 0 the sum 89 is odd, which
     * gives (21,18), so the Base64 text of the key goes through hasEntry into namespace (111,24).
     */
    public boolean containsKey(SecretKey key) throws KeyException {
        int next = stateIndex + 89;
        stateFlag = next % 128;
        String encoded = Base64Codec.encodeBytes(key.getEncoded());
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 15;
            length = 12;
        } else {
            offset = 21;
            length = 18;
        }
        boolean result = hasEntry(decodeString(offset, length, '\0').intern(), encoded);
        int check = stateFlag + 57;
        stateIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Retrying front for writeWalletData, like hasBytes, except that a KeyException propagates to
     * the caller instead of being reported.
     */
    public boolean containsBytes(byte[] data) throws KeyException {
        stateIndex = (stateFlag + 61) % 128;
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateIndex;
                private static int stateFlag = 1;

                @Override
                public boolean getAsBoolean() {
                    int next = stateFlag + 5;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {
                        SecureStore.storeBytes(SecureStore.this, data);
                        throw null;
                    }
                    boolean result = SecureStore.storeBytes(SecureStore.this, data);
                    stateFlag = (stateIndex + 95) % 128;
                    return result;
                }
            });
            stateIndex = Arith.Ops.subtractMod((stateFlag | 0x13) << 1, (stateFlag ^ 0x13) - 1, 1, 128);
        } else {
            boolean result = writeWalletData(data);
            if (result) {
                int next = stateFlag + 91;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    retryRunner.reset();
                    throw null;
                }
                retryRunner.reset();
                stateIndex = (stateFlag + 95) % 128;
                return result;
            }
            retryRunner.increment();
            containsBytes(data);
            stateFlag = Arith.Ops.sumMod(stateIndex & 0x6a, stateIndex | 0x6a, 1, 128);
        }
        int tail = stateIndex + 67;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Reads the string at (92,8), written by fetchRecord, updateCredential and, on one parity,
     * hasCredential. Unlike getStringValue, a stored null is returned as is.
     */
    public String getStoredText() throws StoredTextException {
        String value;
        try {
            value = (String) getStoredValue(decodeString(92, 8, '\u6c43').intern(), new StoredTextException(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new StoredTextException();
        }
        stateFlag = (stateIndex + 5) % 128;
        return value;
    }

    /**
     * Returns null when the credential bundle's third array is null or empty; otherwise it returns
     * that array decrypted by the crypto engine with its stored key. getCredentials throws
     * CvmException when the bundle cannot be read, and the whole read runs under EMPTY_LOCK.
     */
    public byte[] getRawBytes() throws CvmException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            KeyBundle2 bundle = getCredentials();
            if (bundle.getThirdBytes() == null || bundle.getThirdBytes().length == 0) {
                return null;
            }
            return ServiceLocator.getCryptoEngine().decryptWithStoredKey(bundle.getThirdBytes());
        }
    }

    /**
     * The name follows the parity of stateIndex + 63; from stateIndex 0 the sum 63 is odd, which
     * gives (39,9), the credential bundle entry, written here with storeValue.
     */
    public boolean containsToken(KeyBundle2 bundle) {
        int next = stateIndex + 63;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 124;
            length = 26;
        } else {
            offset = 39;
            length = 9;
        }
        return storeValue(decodeString(offset, length, '\0').intern(), bundle);
    }

    /**
     * Same gate and write as containsType, but a type that passes the writeSecureFlag check goes
     * to storeClassVerified.
     */
    public boolean hasType(Class<?> type) {
        boolean result;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (writeSecureFlag()) {
                ServiceLocator.getWalletCardManager().storeClassVerified(type);
            }
            result = storeValue(decodeString(203, 8, '\uef66').intern(), type);
        }
        return result;
    }

    /**
     * The name follows the parity of stateIndex + 29; from stateIndex 0 the sum 29 is odd, which
     * gives (65,10), the entry getStringValue reads.
     */
    public boolean containsString(String value) {
        int next = stateIndex + 29;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 16;
            length = 23;
        } else {
            offset = 65;
            length = 10;
        }
        return storeValue(decodeString(offset, length, '\ua968').intern(), value);
    }

    /**
     * Saves a list under name through secureSaveAt. The namespace follows the parity of stateFlag
     * + 89: with stateFlag at 1 the sum 90 is even, which gives (143,15), the list namespace that
     * readCard uses.
     */
    public boolean containsStringList(String name, List<String> list) throws SnappydbException, SecurityException {
        int next = stateFlag + 89;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 26545;
            length = 28;
        } else {
            offset = 143;
            length = 15;
        }
        boolean result = secureSaveAt(name, decodeString(offset, length, '\0').intern(), list);
        stateFlag = (stateIndex + 11) % 128;
        return result;
    }

    /**
     * The name follows the parity of stateIndex + 21; from stateIndex 0 the sum 21 is odd, which
     * gives (158,8), the list that getStoredList reads.
     */
    public boolean containsList(List<String> list) throws SnappydbException, SecurityException {
        int next = stateIndex + 21;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 18675;
            length = 64;
        } else {
            offset = 158;
            length = 8;
        }
        boolean result = secureSave(decodeString(offset, length, '\u91cb').intern(), list);
        int check = stateIndex + 31;
        stateFlag = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Retrying front for writeWalletData through storeBytes; a KeyException gives false without
     * being reported.
     */
    public boolean containsSecret(byte[] data) {
        int next = stateIndex + 17;
        stateFlag = next % 128;
        try {
            if (next % 2 == 0) {
                retryRunner.isAvailable();
                throw null;
            }
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateIndex = (stateFlag + 15) % 128;
                        boolean result = SecureStore.storeBytes(SecureStore.this, data);
                        int check = stateFlag + 43;
                        stateIndex = check % 128;
                        if (check % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = Arith.Ops.subtractMod(stateIndex & 0x23, ~(stateIndex | 0x23), 1, 128);
            } else {
                boolean result = writeWalletData(data);
                if (result) {
                    stateFlag = (stateIndex + 113) % 128;
                    retryRunner.reset();
                    stateFlag = (stateIndex + 97) % 128;
                    return result;
                }
                retryRunner.increment();
                containsSecret(data);
                stateFlag = (stateIndex + 97) % 128;
            }
        } catch (KeyException e) {
            return false;
        }
        int tail = stateIndex + 25;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            int trap = 8 / 0;
        }
        return true;
    }

    /**
     * Produces a device-bound value by passing three parts to DeviceCrypto.encrypt: the device key
     * from loadBase64Key, a fixed key decoded from a 64-character string, and a secret held at
     * primary entry (211,6). If no secret is stored yet, one is made and saved first, so later
     * calls reuse it. An empty device key or any throwable gives an empty array.
     */
    @Override
    public byte[] readRawBytes() {
        stateFlag = (stateIndex + 71) % 128;
        byte[] combined = null;
        boolean built = false;
        try {
            byte[] fixedKey = Base64Codec.toBytes(decodeString(217, 64, '\ufec3').intern());
            byte[] cipherKey = loadBase64Key();
            // A zero-length device key skips loading the secret, so the method ends with the empty
            // array further down.
            if (cipherKey.length != 0) {
                int next = stateFlag + 121;
                stateIndex = next % 128;
                byte[] secret;
                try {
                    if (next % 2 == 0) {
                        secret = loadSecretBytes();
                        int trap = 68 / 0;
                    } else {
                        secret = loadSecretBytes();
                    }
                    stateIndex = (stateFlag + 35) % 128;
                } catch (SnappydbException | ClassNameMessageException2 e) {
                    // Reached when loadSecretBytes finds no entry (ClassNameMessageException2) or
                    // the read fails. A random secret of getKeySize() bytes is generated and saved
                    // through hasSecret, so the next call reads that same value instead of making
                    // another.
                    secret = ServiceLocator.getCryptoEngine().randomBytes(ServiceLocator.getDeviceCrypto().getKeySize());
                    hasSecret(secret);
                }
                combined = ServiceLocator.getDeviceCrypto().encrypt(cipherKey, fixedKey, secret);
                built = true;
            } else {
                stateIndex = Arith.Ops.sumMod(stateFlag ^ 0x50, (stateFlag & 0x50) << 1, 1, 128);
            }
        } catch (Throwable e) {
            // any failure yields an empty result
        }
        // built becomes true only after encrypt returns, so any throwable above leads to the empty
        // array rather than a partial result.
        if (built) {
            int check = stateFlag + 87;
            stateIndex = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return combined;
        }
        byte[] empty = new byte[0];
        int tail = stateFlag + 107;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            int trap = 84 / 0;
        }
        return empty;
    }

    /**
     * Writes the JsonRecord4 to (0,21) through secureSave, the third of the helpers that write
     * that entry.
     */
    public boolean checkCertificate(JsonRecord4 record) {
        stateIndex = (stateFlag + 67) % 128;
        boolean result = secureSave(decodeString(0, 21, '\u9599').intern(), record);
        stateFlag = (stateIndex + 1) % 128;
        return result;
    }

    /**
     * Writes the ApprovalState to (166,17) through storeValue, with no parity choice of the name,
     * and returns storeValue's result.
     */
    public boolean checkObject(ApprovalState state) {
        stateFlag = (stateIndex + 77) % 128;
        boolean result = storeValue(decodeString(166, 17, '\0').intern(), state);
        int next = stateIndex + 123;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Same shape as containsPaymentMode: storeModeChecked and the write to (183,11) both run, and
     * the result is true only when both returned true.
     */
    public boolean checkPaymentMode(PaymentMode mode) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean enabled = ServiceLocator.getWalletCardManager().storeModeChecked(mode);
            boolean result = false;
            boolean stored = storeValue(decodeString(183, 11, '\0').intern(), mode);
            if (enabled && stored) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Stores value at (92,8), the string that getStoredText returns.
     */
    public boolean fetchRecord(String value) {
        stateFlag = (stateIndex + 83) % 128;
        boolean result = storeValue(decodeString(92, 8, '\u6c43').intern(), value);
        int next = stateIndex + 77;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Saves value under field name in namespace (111,24) through secureSaveAt, the namespace that
     * getStringField reads. Unlike hasEntry, it declares no KeyException.
     */
    public boolean checkEntry(String name, String value) {
        stateFlag = (stateIndex + 71) % 128;
        boolean result = secureSaveAt(name, decodeString(111, 24, '\0').intern(), value);
        stateIndex = (stateFlag + 123) % 128;
        return result;
    }

    /**
     * Saves the list under name in namespace (143,15) through secureSaveAt, the namespace that
     * readCard reads from.
     */
    public boolean checkStringList(String name, List<String> list) throws SnappydbException, SecurityException {
        stateIndex = (stateFlag + 15) % 128;
        boolean result = secureSaveAt(name, decodeString(143, 15, '\0').intern(), list);
        stateFlag = (stateIndex + 25) % 128;
        return result;
    }

    /**
     * The name follows the parity of stateFlag + 113; with stateFlag at 1 the sum 114 is even,
     * which gives (135,8), passed on to containsStringList, which picks the namespace.
     */
    public boolean checkAllStrings(List<String> list) throws SnappydbException, SecurityException {
        int next = stateFlag + 113;
        stateIndex = next % 128;
        int offset;
        int length;
        if (next % 2 != 0) {
            offset = 25511;
            length = 4;
        } else {
            offset = 135;
            length = 8;
        }
        boolean result = containsStringList(decodeString(offset, length, '\0').intern(), list);
        stateFlag = (stateIndex + 7) % 128;
        return result;
    }

    /**
     * Stores the Base64 text of the key's encoded bytes at (21,18) through storeValue; hasKey and
     * containsKey write the same text through other helpers.
     */
    public boolean checkKey(SecretKey key) {
        stateFlag = (stateIndex + 35) % 128;
        String encoded = Base64Codec.encodeBytes(key.getEncoded());
        boolean result = storeValue(decodeString(21, 18, '\0').intern(), encoded);
        stateIndex = Arith.Ops.subtractMod(stateFlag ^ 0x1f, ~((stateFlag & 0x1f) << 1), 1, 128);
        return result;
    }

    /**
     * Retrying front for writeSecret through storeSecret, like saveKeyBytes, but a KeyException
     * gives false without being reported.
     */
    public boolean checkBytes(byte[] data) {
        stateIndex = (stateFlag + 119) % 128;
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        int next = stateIndex + 81;
                        stateFlag = next % 128;
                        boolean result;
                        if (next % 2 == 0) {
                            result = SecureStore.storeSecret(SecureStore.this, data);
                            int trap = 68 / 0;
                        } else {
                            result = SecureStore.storeSecret(SecureStore.this, data);
                        }
                        int check = stateIndex + 43;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateIndex = (stateFlag + 105) % 128;
            } else {
                boolean result = writeSecret(data);
                if (result) {
                    stateIndex = (stateFlag + 69) % 128;
                    retryRunner.reset();
                    stateFlag = Arith.Ops.subtractMod((stateIndex | 9) << 1, (stateIndex ^ 9) - 1, 1, 128);
                    return result;
                }
                retryRunner.increment();
                checkBytes(data);
                stateIndex = (stateFlag + 3) % 128;
            }
        } catch (KeyException e) {
            return false;
        }
        int tail = stateIndex + 91;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            int trap = 24 / 0;
        }
        return true;
    }

    /**
     * Reads the string at (100,11), which containsValue, updateAlias and checkToken write and
     * which persistAll and writeWalletKey delete. A read failure becomes RecordException.
     */
    public String getSecretString() throws RecordException {
        String value;
        try {
            value = (String) getStoredValue(decodeString(100, 11, '\u4f78').intern(), new RecordException(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new RecordException();
        }
        stateIndex = (stateFlag + 93) % 128;
        return value;
    }

    /**
     * Retrying front for writeWalletKey, so each direct attempt wipes both databases before
     * deleting (100,11); a KeyException from checkWithRetry propagates.
     */
    public boolean verifyAll() throws KeyException {
        stateFlag = (stateIndex + 89) % 128;
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateFlag = 1;
                private static int stateIndex;

                @Override
                public boolean getAsBoolean() {
                    stateFlag = (stateIndex + 1) % 128;
                    boolean result = SecureStore.isReady(SecureStore.this);
                    int next = stateIndex + 51;
                    stateFlag = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
            });
            stateIndex = (stateFlag + 91) % 128;
        } else {
            boolean result = writeWalletKey();
            if (result) {
                stateFlag = (stateIndex + 41) % 128;
                retryRunner.reset();
                int check = stateIndex + 7;
                stateFlag = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return result;
            }
            retryRunner.increment();
            verifyAll();
            stateIndex = (stateFlag + 19) % 128;
        }
        int tail = stateFlag + 39;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Front for persistAll, like unlock, but a KeyException is reported to analytics and the
     * dispatcher as a DB_RETRY_STRATEGY failure before returning false.
     */
    public boolean unlockAll() {
        stateIndex = Arith.Ops.addMod(stateFlag ^ 0x4a, (stateFlag & 0x4a) << 1, -1, 128);
        int next;
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        int check = stateIndex + 21;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            SecureStore.isInitialized(SecureStore.this);
                            throw null;
                        }
                        return SecureStore.isInitialized(SecureStore.this);
                    }
                });
                next = stateFlag + 39;
            } else {
                boolean result = persistAll();
                if (result) {
                    stateFlag = Arith.Ops.addMod(stateIndex ^ 0x3c, (stateIndex & 0x3c) << 1, -1, 128);
                    retryRunner.reset();
                    int check = stateIndex + 111;
                    stateFlag = check % 128;
                    if (check % 2 == 0) {
                        int trap = 36 / 0;
                    }
                    return result;
                }
                retryRunner.increment();
                unlockAll();
                next = stateFlag + 109;
            }
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        stateIndex = next % 128;
        int tail = stateFlag + 33;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Returns the data at secondary entry (75,17) after decryption with the private key. A missing
     * entry, or an ErrorMessageException, CardException3 or SnappydbException, ends in
     * WalletDataException. closeDb() in finally runs before either the return or the throw.
     */
    public byte[] getSecureKeyBytes() throws WalletDataException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                readBytes();
                if (getSecondaryDb().exists(decodeString(75, 17, '\u77d6').intern())) {
                    return ServiceLocator.getSecurityCheck().decryptWithPrivateKey(getSecondaryDb().getBytes(decodeString(75, 17, '\u77d6').intern()));
                }
            } catch (ErrorMessageException | CardException3 | SnappydbException e) {
                // reported as missing data below
            } finally {
                closeDb();
            }
            throw new WalletDataException();
        }
    }

    /**
     * Retrying front for writeWalletKey, like verifyAll, but a KeyException gives false instead of
     * propagating.
     */
    public boolean isStoreValid() {
        int next = stateIndex + 25;
        stateFlag = next % 128;
        int state;
        try {
            if (next % 2 == 0) {
                retryRunner.isAvailable();
                throw null;
            }
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateFlag = 1;
                    private static int stateIndex;

                    @Override
                    public boolean getAsBoolean() {
                        stateIndex = (stateFlag + 125) % 128;
                        boolean result = SecureStore.isReady(SecureStore.this);
                        int check = stateIndex + 33;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            int trap = 96 / 0;
                        }
                        return result;
                    }
                });
                state = (stateFlag + 119) % 128;
            } else {
                boolean result = writeWalletKey();
                if (result) {
                    stateFlag = (stateIndex + 115) % 128;
                    retryRunner.reset();
                    stateIndex = (stateFlag + 91) % 128;
                    return result;
                }
                retryRunner.increment();
                isStoreValid();
                state = Arith.Ops.subtractMod(stateFlag & 0x21, ~(stateFlag | 0x21), 1, 128);
            }
        } catch (KeyException e) {
            return false;
        }
        stateIndex = state;
        stateIndex = (stateFlag + 87) % 128;
        return true;
    }

    /**
     * Reads the credential bundle at (39,9). A missing or unreadable bundle becomes CvmException,
     * which loadCredential, getRawBytes and getUnwrappedKeyBytes pass on.
     */
    public KeyBundle2 getCredentials() throws CvmException {
        KeyBundle2 bundle;
        try {
            bundle = (KeyBundle2) getStoredValue(decodeString(39, 9, '\0').intern(), new CvmException(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new CvmException();
        }
        stateFlag = (stateIndex + 91) % 128;
        return bundle;
    }

    /**
     * The name follows the parity of stateIndex + 41; from stateIndex 0 the sum 41 is odd, which
     * gives (100,11). After hasEntry the card store refresh is requested whatever the result of
     * the save.
     */
    public boolean checkToken(String value) throws KeyException {
        int next = stateIndex + 41;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 72;
            length = 87;
        } else {
            offset = 100;
            length = 11;
        }
        boolean result = hasEntry(decodeString(offset, length, '\u4f78').intern(), value);
        ServiceLocator.getWalletCardManager().refreshStoreAsync();
        return result;
    }

    /**
     * Reads the Class stored at flag entry (203,8) through the typed getValue4; the raw Class is
     * returned under the declared Class<Connection> type without a check that it is that class.
     */
    public Class<Connection> getStoredClass() throws ClassInfoMessage {
        Class type;
        try {
            type = getValue4(decodeString(203, 8, '\uef66').intern(), new ClassInfoMessage(), Class.class);
        } catch (SnappydbException | SecurityException e) {
            throw new ClassInfoMessage();
        }
        int next = stateFlag + 41;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 33 / 0;
        }
        return type;
    }

    /**
     * Stores Integer 1 at (194,9). Once flag entry (203,8) exists, this positive count is what
     * lets writeSecureFlag return true; isUnlocked and isEnabledSync do the same write.
     */
    public boolean isEnabled() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return storeValue(decodeString(194, 9, '\0').intern(), Integer.valueOf(1));
        }
    }

    /**
     * The name follows the parity of stateFlag + 67; with stateFlag at 1 the sum 68 is even, which
     * gives (39,9), written through saveValue, whose KeyException propagates.
     */
    public boolean containsCredential(KeyBundle2 bundle) throws KeyException {
        int next = stateFlag + 67;
        stateIndex = next % 128;
        boolean result = saveValue((next % 2 != 0 ? decodeString(0, 52, '\0') : decodeString(39, 9, '\0')).intern(), bundle);
        stateIndex = (stateFlag + 111) % 128;
        return result;
    }

    /**
     * Same shape as containsPaymentMode, with registerMode as the manager call; it declares
     * KeyException for its caller.
     */
    public boolean hasPaymentMode(PaymentMode mode) throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean supported = ServiceLocator.getWalletCardManager().registerMode(mode);
            boolean result = false;
            boolean stored = storeValue(decodeString(183, 11, '\0').intern(), mode);
            if (supported && stored) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Same gate and write as containsType, but a type that passes the writeSecureFlag check goes
     * to addClassStrict.
     */
    public boolean hasClass(Class<?> type) throws KeyException {
        boolean result;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (writeSecureFlag()) {
                ServiceLocator.getWalletCardManager().addClassStrict(type);
            }
            result = storeValue(decodeString(203, 8, '\uef66').intern(), type);
        }
        return result;
    }

    /**
     * Stores value at (100,11), the entry getSecretString reads, then requests a card store
     * refresh whatever storeValue returned.
     */
    public boolean containsValue(String value) {
        stateFlag = (stateIndex + 109) % 128;
        boolean result = storeValue(decodeString(100, 11, '\u4f78').intern(), value);
        ServiceLocator.getWalletCardManager().refreshStoreAsync();
        stateIndex = (stateFlag + 39) % 128;
        return result;
    }

    /**
     * Same write as checkEntry, a secureSaveAt of value under name in namespace (111,24).
     */
    public boolean containsEntry(String name, String value) {
        stateIndex = (stateFlag + 79) % 128;
        boolean result = secureSaveAt(name, decodeString(111, 24, '\0').intern(), value);
        int next = stateFlag + 71;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public boolean containsListValue(List<String> list) throws SnappydbException, SecurityException, KeyException {
        stateIndex = Arith.Ops.subtractMod(stateFlag ^ 0x2d, ~((stateFlag & 0x2d) << 1), 1, 128);
        boolean result = hasList(decodeString(158, 8, '\u91cb').intern(), list);
        int next = stateIndex + 43;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Retrying front for writeEncoded, the primary entry (211,6) that loadSecretBytes reads;
     * readRawBytes calls this to keep a freshly generated secret. A KeyException gives false
     * without being reported.
     */
    public boolean hasSecret(byte[] data) {
        int next = stateFlag + 33;
        stateIndex = next % 128;
        try {
            if (next % 2 != 0) {
                retryRunner.isAvailable();
                throw null;
            }
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateFlag = 1;
                    private static int stateIndex;

                    @Override
                    public boolean getAsBoolean() {
                        stateIndex = Arith.Ops.subtractMod((stateFlag | 0x15) << 1, (stateFlag ^ 0x15) - 1, 1, 128);
                        boolean result = SecureStore.storeEncoded(SecureStore.this, data);
                        int check = stateFlag + 103;
                        stateIndex = check % 128;
                        if (check % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = (stateIndex + 29) % 128;
            } else {
                boolean result = writeEncoded(data);
                if (result) {
                    int check = stateFlag + 59;
                    stateIndex = check % 128;
                    retryRunner.reset();
                    if (check % 2 == 0) {
                        return result;
                    }
                    throw null;
                }
                retryRunner.increment();
                hasSecret(data);
                stateFlag = (stateIndex + 33) % 128;
            }
        } catch (KeyException e) {
            return false;
        }
        stateIndex = (stateFlag + 85) % 128;
        return true;
    }

    /**
     * Retrying front for writeWalletKey, like verifyAll, but a KeyException is reported to
     * analytics and the dispatcher before returning false.
     */
    public boolean isEnabledSyncRetry() {
        int next = stateFlag + 99;
        stateIndex = next % 128;
        try {
            boolean active = retryRunner.isAvailable();
            if (next % 2 != 0) {
                int trap = 54 / 0;
            }
            if (active) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        int check = stateIndex + 25;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            SecureStore.isReady(SecureStore.this);
                            throw null;
                        }
                        boolean result = SecureStore.isReady(SecureStore.this);
                        stateFlag = Arith.Ops.sumMod(stateIndex & 0x36, stateIndex | 0x36, 1, 128);
                        return result;
                    }
                });
                stateIndex = (stateFlag + 121) % 128;
            } else {
                boolean result = writeWalletKey();
                if (result) {
                    int check = stateIndex + 67;
                    stateFlag = check % 128;
                    retryRunner.reset();
                    if (check % 2 == 0) {
                        throw null;
                    }
                    stateIndex = Arith.Ops.subtractMod((stateFlag | 0x19) << 1, (stateFlag ^ 0x19) - 1, 1, 128);
                    return result;
                }
                retryRunner.increment();
                isEnabledSyncRetry();
                stateIndex = (stateFlag + 57) % 128;
            }
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        int tail = stateFlag + 81;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Retrying front for writeSecureFlag, whose false is treated like a failed write: the runner
     * is incremented and the check repeats. It therefore retries while the flag entry exists with
     * a count of zero or less. A KeyException propagates.
     */
    public boolean isSecureLocked() throws KeyException {
        int next = stateFlag + 47;
        stateIndex = next % 128;
        boolean active = retryRunner.isAvailable();
        if (next % 2 != 0) {
            int trap = 51 / 0;
        }
        if (active) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateIndex;
                private static int stateFlag = 1;

                @Override
                public boolean getAsBoolean() {
                    stateFlag = (stateIndex + 81) % 128;
                    boolean result = SecureStore.hasStoredCount(SecureStore.this);
                    int check = stateFlag + 87;
                    stateIndex = check % 128;
                    if (check % 2 != 0) {
                        throw null;
                    }
                    return result;
                }
            });
            stateFlag = Arith.Ops.subtractMod((stateIndex | 0x4e) << 1, stateIndex ^ 0x4e, 1, 128);
        } else {
            boolean result = writeSecureFlag();
            if (result) {
                stateFlag = (stateIndex + 101) % 128;
                retryRunner.reset();
                stateIndex = (stateFlag + 95) % 128;
                return result;
            }
            retryRunner.increment();
            isSecureLocked();
            stateFlag = Arith.Ops.differenceMod((stateIndex | 0x2a) << 1, stateIndex ^ 0x2a, -1, 128);
        }
        int tail = stateIndex + 49;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            int trap = 87 / 0;
        }
        return true;
    }

    /**
     * Reads the Base64 text of the secret key from (21,18), written by hasKey, checkKey and
     * containsKey. A read failure becomes EncodedKeyException.
     */
    public String getEncodedSecretKey() throws EncodedKeyException {
        String value;
        try {
            value = (String) getStoredValue(decodeString(21, 18, '\0').intern(), new EncodedKeyException(), false);
        } catch (SnappydbException | SecurityException e) {
            throw new EncodedKeyException();
        }
        int next = stateIndex + 87;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            int trap = 99 / 0;
        }
        return value;
    }

    /**
     * The name follows the parity of stateIndex + 23; from stateIndex 0 the sum 23 is odd, which
     * gives (92,8), the string getStoredText reads.
     */
    public boolean updateCredential(String value) {
        int next = stateIndex + 23;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 68;
            length = 76;
        } else {
            offset = 92;
            length = 8;
        }
        boolean result = secureSave(decodeString(offset, length, '\u6c43').intern(), value);
        stateIndex = (stateFlag + 87) % 128;
        return result;
    }

    /**
     * The name follows the parity of stateIndex + 109; from stateIndex 0 the sum 109 is odd, which
     * gives (100,11). The refresh request follows whether or not secureSave succeeded.
     */
    public boolean updateAlias(String value) {
        int next = stateIndex + 109;
        stateFlag = next % 128;
        boolean result = secureSave((next % 2 == 0 ? decodeString(109, 56, '\u4f78') : decodeString(100, 11, '\u4f78')).intern(), value);
        ServiceLocator.getWalletCardManager().refreshStoreAsync();
        return result;
    }

    /**
     * Same as getRawBytes but with the bundle's fourth array: null or empty gives null, anything
     * else is decrypted by the crypto engine.
     */
    public byte[] getUnwrappedKeyBytes() throws CvmException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            KeyBundle2 bundle = getCredentials();
            if (bundle.getFourthBytes() == null || bundle.getFourthBytes().length == 0) {
                return null;
            }
            return ServiceLocator.getCryptoEngine().decryptWithStoredKey(bundle.getFourthBytes());
        }
    }

    /**
     * Same write as isEnabled: Integer 1 at (194,9), here declaring KeyException.
     */
    public boolean isUnlocked() throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return storeValue(decodeString(194, 9, '\0').intern(), Integer.valueOf(1));
        }
    }

    /**
     * Retrying front for writeSecureFlag, like isSecureLocked, but a KeyException is reported to
     * analytics and the dispatcher and gives false.
     */
    public boolean verifyCertificate() {
        int next = stateIndex + 27;
        stateFlag = next % 128;
        try {
            if (next % 2 == 0) {
                retryRunner.isAvailable();
                throw null;
            }
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateFlag = (stateIndex + 105) % 128;
                        boolean result = SecureStore.hasStoredCount(SecureStore.this);
                        int check = stateFlag + 65;
                        stateIndex = check % 128;
                        if (check % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = (stateIndex + 79) % 128;
            } else {
                boolean result = writeSecureFlag();
                if (result) {
                    stateIndex = (stateFlag + 33) % 128;
                    retryRunner.reset();
                    stateFlag = (stateIndex + 1) % 128;
                    return result;
                }
                retryRunner.increment();
                verifyCertificate();
                stateFlag = (stateIndex + 101) % 128;
            }
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        int tail = stateIndex + 27;
        stateFlag = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Retrying front for writeSyncFlag, which removes raw key entry (48,17); a KeyException from
     * checkWithRetry propagates.
     */
    public boolean unlockSecure() throws KeyException {
        int next = stateIndex + 91;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            retryRunner.isAvailable();
            throw null;
        }
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int stateIndex;
                private static int stateFlag = 1;

                @Override
                public boolean getAsBoolean() {
                    stateFlag = (stateIndex + 73) % 128;
                    boolean result = SecureStore.isSynced(SecureStore.this);
                    stateFlag = (stateIndex + 73) % 128;
                    return result;
                }
            });
            stateFlag = (stateIndex + 37) % 128;
        } else {
            boolean result = writeSyncFlag();
            if (result) {
                int check = stateIndex + 115;
                stateFlag = check % 128;
                retryRunner.reset();
                if (check % 2 == 0) {
                    int trap = 33 / 0;
                }
                return result;
            }
            retryRunner.increment();
            unlockSecure();
            stateIndex = Arith.Ops.addMod(stateFlag & 0x52, stateFlag | 0x52, -1, 128);
        }
        stateFlag = (stateIndex + 79) % 128;
        return true;
    }

    /**
     * Reads the PaymentMode at (183,11) through the typed getValue4; the three payment-mode
     * writers store it there.
     */
    public PaymentMode getPaymentMode() throws PaymentModeException {
        PaymentMode mode;
        try {
            mode = getValue4(decodeString(183, 11, '\0').intern(), new PaymentModeException(), PaymentMode.class);
        } catch (SnappydbException | SecurityException e) {
            throw new PaymentModeException();
        }
        int next = stateIndex + 121;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return mode;
    }

    /**
     * Reads the ApprovalState at (166,17) through getValue4; a read failure becomes
     * StringDecoder3.
     */
    public ApprovalState getApprovalState() throws StringDecoder3 {
        ApprovalState state;
        try {
            state = getValue4(decodeString(166, 17, '\0').intern(), new StringDecoder3(), ApprovalState.class);
        } catch (SnappydbException | SecurityException e) {
            throw new StringDecoder3();
        }
        stateIndex = Arith.Ops.sumMod(stateFlag & 0x76, stateFlag | 0x76, 1, 128);
        return state;
    }

    /**
     * Retrying front for writeSecureFlag. Unlike isSecureLocked, a successful checkWithRetry
     * returns true straight from that branch, and a KeyException gives false without being
     * reported.
     */
    public boolean lockAll() {
        stateFlag = (stateIndex + 71) % 128;
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateFlag = Arith.Ops.sumMod(stateIndex & 0x1c, stateIndex | 0x1c, 1, 128);
                        boolean result = SecureStore.hasStoredCount(SecureStore.this);
                        int check = stateIndex + 79;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = Arith.Ops.subtractMod((stateIndex | 0x19) << 1, (stateIndex ^ 0x19) - 1, 1, 128);
                stateIndex = (stateFlag + 35) % 128;
                return true;
            }
            boolean result = writeSecureFlag();
            if (result) {
                stateFlag = (stateIndex + 65) % 128;
                retryRunner.reset();
                stateFlag = (stateIndex + 105) % 128;
                return result;
            }
            retryRunner.increment();
            lockAll();
        } catch (KeyException e) {
            return false;
        }
        stateIndex = (stateFlag + 23) % 128;
        stateIndex = (stateFlag + 35) % 128;
        return true;
    }

    /**
     * Retrying front for writeSyncFlag, like unlockSecure, but a KeyException is reported to
     * analytics and the dispatcher before returning false.
     */
    public boolean isPersisted() {
        stateFlag = (stateIndex + 97) % 128;
        try {
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateIndex = Arith.Ops.subtractMod(stateFlag ^ 0x5b, ~((stateFlag & 0x5b) << 1), 1, 128);
                        boolean result = SecureStore.isSynced(SecureStore.this);
                        int check = stateFlag + 19;
                        stateIndex = check % 128;
                        if (check % 2 != 0) {
                            int trap = 98 / 0;
                        }
                        return result;
                    }
                });
                stateIndex = (stateFlag + 105) % 128;
            } else {
                boolean result = writeSyncFlag();
                if (result) {
                    stateIndex = Arith.Ops.differenceMod((stateFlag | 0x56) << 1, stateFlag ^ 0x56, -1, 128);
                    retryRunner.reset();
                    int check = stateIndex + 83;
                    stateFlag = check % 128;
                    if (check % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                retryRunner.increment();
                isPersisted();
                stateFlag = Arith.Ops.subtractMod((stateIndex | 0x59) << 1, (stateIndex ^ 0x59) - 1, 1, 128);
            }
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
        int tail = stateFlag + 55;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            int trap = 51 / 0;
        }
        return true;
    }

    /**
     * Same write as isEnabled: Integer 1 at (194,9), done under EMPTY_LOCK.
     */
    public boolean isEnabledSync() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return storeValue(decodeString(194, 9, '\0').intern(), Integer.valueOf(1));
        }
    }

    /**
     * Namespace passed to deleteFrom together with the primary database, as in writeSyncFlag.
     */
    @Override
    public String getDatabaseKey() {
        stateIndex = (stateFlag + 35) % 128;
        String name = decodeString(281, 16, '\0').intern();
        int next = stateFlag + 17;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return name;
    }

    /**
     * The name follows the parity of stateIndex + 33; from stateIndex 0 the sum 33 is odd, which
     * gives (65,10), saved here through secureSave.
     */
    public boolean hasValue(String value) {
        int next = stateIndex + 33;
        stateFlag = next % 128;
        int offset;
        int length;
        if (next % 2 == 0) {
            offset = 105;
            length = 42;
        } else {
            offset = 65;
            length = 10;
        }
        return secureSave(decodeString(offset, length, '\ua968').intern(), value);
    }

    /**
     * Retrying front for writeEncoded with analytics reporting. Both the checkWithRetry path and
     * the path after a failed direct attempt return true once the inner call has finished.
     */
    public boolean verifyBytes(byte[] data) {
        int next = stateIndex + 41;
        stateFlag = next % 128;
        try {
            boolean active = retryRunner.isAvailable();
            if (next % 2 == 0) {
                int trap = 71 / 0;
            }
            if (active) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateIndex;
                    private static int stateFlag = 1;

                    @Override
                    public boolean getAsBoolean() {
                        stateIndex = (stateFlag + 55) % 128;
                        boolean result = SecureStore.storeEncoded(SecureStore.this, data);
                        int check = stateFlag + 17;
                        stateIndex = check % 128;
                        if (check % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                });
                stateFlag = Arith.Ops.subtractMod(stateIndex & 0x71, ~(stateIndex | 0x71), 1, 128);
                stateIndex = Arith.Ops.sumMod(stateFlag & 0x7c, stateFlag | 0x7c, 1, 128);
                return true;
            }
            boolean result = writeEncoded(data);
            if (result) {
                stateFlag = (stateIndex + 57) % 128;
                retryRunner.reset();
                int check = stateIndex + 69;
                stateFlag = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return result;
            }
            retryRunner.increment();
            verifyBytes(data);
            stateIndex = (stateFlag + 17) % 128;
            stateIndex = Arith.Ops.sumMod(stateFlag & 0x7c, stateFlag | 0x7c, 1, 128);
            return true;
        } catch (KeyException e) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY, e.getMessage());
            Analytics.create(EventCategory.RETRY, analytics.Channel.ERROR).withFailure(failure).dispatch();
            new ActionDispatcher().dispatch(failure);
            return false;
        }
    }

    /**
     * Retrying front for writeSyncFlag; a KeyException gives false without being reported.
     */
    public boolean isEnabledTokenCheck() {
        int next = stateIndex + 71;
        stateFlag = next % 128;
        try {
            if (next % 2 == 0) {
                retryRunner.isAvailable();
                throw null;
            }
            if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    private static int stateFlag = 1;
                    private static int stateIndex;

                    @Override
                    public boolean getAsBoolean() {
                        int check = stateIndex + 67;
                        stateFlag = check % 128;
                        if (check % 2 == 0) {
                            SecureStore.isSynced(SecureStore.this);
                            throw null;
                        }
                        return SecureStore.isSynced(SecureStore.this);
                    }
                });
                stateIndex = (stateFlag + 101) % 128;
            } else {
                boolean result = writeSyncFlag();
                if (result) {
                    int check = stateIndex + 33;
                    stateFlag = check % 128;
                    retryRunner.reset();
                    if (check % 2 != 0) {
                        return result;
                    }
                    throw null;
                }
                retryRunner.increment();
                isEnabledTokenCheck();
                stateFlag = Arith.Ops.addMod(stateIndex ^ 0x70, (stateIndex & 0x70) << 1, -1, 128);
            }
        } catch (KeyException e) {
            return false;
        }
        int tail = stateFlag + 91;
        stateIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Reads the list at (158,8); unlike most getters here, SnappydbException and SecurityException
     * reach the caller unchanged.
     */
    public List<String> getStoredList() throws SnappydbException, SecurityException, StringDecoder4 {
        List<String> list = (List<String>) getStoredValue(decodeString(158, 8, '\u91cb').intern(), new StringDecoder4(), false);
        int next = stateIndex + 23;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return list;
    }

    /**
     * Checks that primary entry (48,17) exists before reading it, so a missing key arrives as
     * CardException4 rather than a database error; closePrimary() in finally runs on both
     * outcomes.
     */
    public byte[] loadKeyBytes() throws SnappydbException, CardException4 {
        byte[] bytes;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                if (!primaryDb.exists(decodeString(48, 17, '\u3d50').intern())) {
                    throw new CardException4();
                }
                bytes = primaryDb.getBytes(decodeString(48, 17, '\u3d50').intern());
            } finally {
                closePrimary();
            }
        }
        return bytes;
    }

    /**
     * Checks that (211,6) exists before reading it, so a missing secret arrives as
     * ClassNameMessageException2, which readRawBytes answers by generating one. The Byte array is
     * unboxed with ValueUtils.toPrimitive, matching writeEncoded.
     */
    public byte[] loadSecretBytes() throws SnappydbException, ClassNameMessageException2 {
        byte[] bytes;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                if (!primaryDb.exists(decodeString(211, 6, '\0').intern())) {
                    throw new ClassNameMessageException2();
                }
                bytes = ValueUtils.toPrimitive(primaryDb.getObjectArray(decodeString(211, 6, '\0').intern(), Byte.class));
            } finally {
                closePrimary();
            }
        }
        return bytes;
    }

    /**
     * Reads the list at (135,8), written by hasAllStrings. Read exceptions pass through, and a
     * CardIterationException is handed to getStoredValue.
     */
    public List<String> loadList() throws SnappydbException, SecurityException, CardIterationException {
        List<String> list = (List<String>) getStoredValue(decodeString(135, 8, '\0').intern(), new CardIterationException(), false);
        stateIndex = (stateFlag + 43) % 128;
        return list;
    }
}

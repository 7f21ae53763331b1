/*
 * Keeps one byte record in a database reached through primaryDb, stored under a key that decode
 * produces, and also copies the secure store's raw bytes into that database. The private workers
 * each take the shared ConstantsHolder.EMPTY_LOCK, call openDefault, write, then call
 * closePrimary, and report a SnappydbException as false; loadAll and fetchStored read the record
 * back. The public entry points either hand a worker, through a static wrapper, to
 * retryRunner.checkWithRetry when retryRunner.isAvailable() is true, or call the worker directly.
 * A direct call resets retryRunner on success, and on failure increments it and calls the same
 * entry point again. Alongside this, many methods rewrite the static flowCounter and flowToggle
 * pair with additions modulo 128 written as bit identities, and several branch on the parity of
 * the result.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.BitOps;
import com.cysafen.cbp.application.Failure;
import com.snappydb.SnappydbException;

import java.util.function.BooleanSupplier;

public class SnappyStore3 extends SnappyDbStore {
    /**
     * When true, decode reads its input as bytes from the text argument; when false, useCharInput
     * chooses between the int codes and the char text.
     */
    private static boolean useByteInput = true;
    // Counters whose parity gates the guard branches in the methods below.
    private static int flowCounter;
    /**
     * Starts at 1 while flowCounter starts at 0; many methods set one of the pair to the other
     * plus a constant, reduced modulo 128.
     */
    private static int flowToggle = 1;
    /**
     * Single shared instance, created by the first call to hasAnyKeys and returned by every later
     * call.
     */
    private static SnappyStore3 instance;
    @Tracked
    private static final String trackedValue = null;
    @Tracked
    private static final String trackedName = null;
    /**
     * Subtracted in decode from each looked-up table entry before the cast to char, so an entry of
     * 200 becomes char 86 while this holds 114.
     */
    private static int charShift = 114;
    private static final String untrackedValue = null;
    /**
     * Read by decode only when useByteInput is false: true selects the char-text path, false the
     * int-code path.
     */
    private static boolean useCharInput = true;
    /**
     * Lookup table that decode indexes with each input code moved by its offset argument.
     */
    private static char[] charTable = {};

    /**
     * Writes payload under the decoded key while holding the shared lock; openDefault must come
     * before the put and closePrimary after it. The body matches saveLocal, and it is reached from
     * store, storeLocal, storeOrThrow and the replaceRemote wrapper.
     */
    private boolean putBytes(byte[] payload) {
        // The same lock object guards every database method in this class, so their
        // open-write-close sequences cannot interleave across threads.
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                // intern() returns the canonical String instance, so equal decoded text always
                // yields the same key object.
                primaryDb.put(decode(127, "", null, null).intern(), payload);
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static entry for pushRemoteChecked, used by the suppliers in sync, recover and ensureSynced;
     * it returns that call's result after updating the counters.
     */
    public static boolean verifyRemote(SnappyStore3 store) {
        int start = flowCounter;
        int part = start ^ 0x3d;
        // start & 0x3d | part equals start | 0x3d, and doubling that minus start ^ 0x3d gives
        // start + 61, so flowCounter 0 gives flowToggle 61 and flowCounter 100 gives 161 % 128 =
        // 33.
        flowToggle = (((start & 0x3d | part) << 1) - part) % 128;
        boolean result = store.pushRemoteChecked();
        int mix = flowCounter;
        // Xor plus the doubled shared bits is plain addition, so sum is mix + 41; flowCounter 10
        // yields 51.
        int sum = (mix ^ 0x29) + ((mix & 0x29) << 1);
        flowToggle = sum % 128;
        if (sum % 2 == 0) {
            int step = 70 / 0;
        }
        return result;
    }

    /**
     * Lazily creates and returns the shared instance; the class-level lock of a static
     * synchronized method means concurrent first callers all receive one object.
     */
    public static synchronized SnappyStore3 hasAnyKeys() {
        // flowCounter becomes flowToggle + 79 modulo 128, so the initial toggle of 1 gives 80.
        flowCounter = (flowToggle + 79) % 128;
        if (instance == null) {
            instance = new SnappyStore3();
            int start = flowToggle;
            // (start & 0x1f) + (start | 0x1f) equals start + 31; this update runs only in the call
            // that creates the instance.
            flowCounter = ((start & 0x1f) + (start | 0x1f)) % 128;
        }
        SnappyStore3 current = instance;
        int start = flowCounter;
        // Xor plus the doubled shared bits gives start + 35 before the modulo.
        flowToggle = ((start ^ 0x23) + ((start & 0x23) << 1)) % 128;
        return current;
    }

    /**
     * Static wrapper around putBytes, called from the suppliers in store, storeLocal and
     * storeOrThrow.
     */
    public static boolean replaceRemote(SnappyStore3 store, byte[] payload) {
        flowToggle = (flowCounter + 69) % 128;
        boolean result = store.putBytes(payload);
        int start = flowToggle;
        // part is start ^ 0x51 written with and/or and mix is the shared bits doubled; (part &
        // mix) + (mix | part) adds them, so flowCounter ends as flowToggle + 81 modulo 128.
        int part = start & ~0x51 | ~start & 0x51;
        int mix = (start & 0x51) << 1;
        flowCounter = ((part & mix) + (mix | part)) % 128;
        return result;
    }

    /**
     * Static wrapper around pushRemote, used by the suppliers in flush, syncAll and pushOrThrow.
     */
    public static boolean deleteRemote(SnappyStore3 store) {
        int start = flowToggle;
        int part = start & 0xb;
        int mix = start ^ 0xb | part;
        // mix equals start | 0xb, and part + mix is start + 11, so flowToggle 4 gives flowCounter
        // 15.
        int sum = (part & mix) + (mix | part);
        flowCounter = sum % 128;
        if (sum % 2 != 0) {
            store.pushRemote();
            throw null;
        }
        return store.pushRemote();
    }

    /**
     * Static wrapper around saveLocal, used by the suppliers in commit, commitOrThrow and
     * storeAndSync.
     */
    public static boolean storeBytes(SnappyStore3 store, byte[] payload) {
        int start = flowToggle;
        int part = start & 0x25;
        int mix = (start | 0x25) & ~part;
        int sum = -(-(part << 1));
        // mix is start ^ 0x25 and sum the shared bits doubled, so step works out to start + 37;
        // flowToggle 90 gives 127.
        int step = ((mix | sum) << 1) - (mix ^ sum);
        flowCounter = step % 128;
        if (step % 2 != 0) {
            store.saveLocal(payload);
            throw null;
        }
        boolean stored = store.saveLocal(payload);
        // After the write, flowToggle becomes flowCounter + 99 modulo 128.
        int next = flowCounter + 99;
        flowToggle = next % 128;
        if (next % 2 == 0) {
            int carry = 87 / 0;
        }
        return stored;
    }

    /**
     * Copies the secure store's raw bytes into the database under the decoded key; Java evaluates
     * arguments left to right, so readRawBytes and getDatabaseKey each move the counters before
     * decode runs. Same body as pushRemoteChecked.
     */
    private boolean pushRemote() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                // getDatabaseKey names the cache bucket that persist clears, while the decoded
                // string is the record key being written.
                persist(readRawBytes(), getDatabaseKey(), decode(127, "", null, null).intern());
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    // Decodes an obfuscated string against the character table.
    private static String decode(int offset, String text, int[] codes, String charText) {
        try {
            // Both sources begin typed as Object so one variable can hold either the String or the
            // converted char array before the casts below.
            Object charSource = charText;
            Object byteSource = text;
            // With charText present its characters feed the char path; without it chars stays
            // null, so only the byte or int path can then be used.
            if (charText != null) {
                int part = flowCounter + 9;
                flowToggle = part % 128;
                if (part % 2 == 0) {
                    charText.toCharArray();
                    throw null;
                }
                charSource = charText.toCharArray();
            }
            char[] chars = (char[]) charSource;
            // A non-null text is encoded with getBytes using the charset name passed; a null text
            // leaves bytes null.
            byte[] bytes = (byte[]) (text != null ? text.getBytes("") : byteSource);
            char[] table = charTable;
            int shift = charShift;
            boolean fromBytes = useByteInput;
            int index = 0;
            // Byte path: out[i] takes input element length - 1 - i, reversing the order; a byte of
            // 10 with offset 127 reads table[137], and an entry of 200 there becomes char 86 with
            // charShift at 114.
            if (fromBytes) {
                int sum = flowCounter + 41;
                flowToggle = sum % 128;
                int step = sum % 2;
                int length = bytes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }
            // Int-code path, taken when neither the byte nor the char path is selected; offset is
            // subtracted here, so code 200 with offset 127 reads table[73].
            if (!useCharInput) {
                int length = codes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(out);
            }
            // Char path; each iteration also rewrites flowToggle as flowCounter + 5, which does
            // not affect the output.
            int length = chars.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                flowToggle = (flowCounter + 5) % 128;
                out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
            }
            return new String(out);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Writes payload under the decoded key inside the shared lock and returns false on
     * SnappydbException; reached from commit, commitOrThrow, storeAndSync and the storeBytes
     * wrapper.
     */
    private boolean saveLocal(byte[] payload) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                primaryDb.put(decode(127, "", null, null).intern(), payload);
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /** Writes the bytes under key in the open primary store; the cached copy is dropped first. */
    private void persist(byte[] value, String dbName, String key) throws SnappydbException {
        // Callers must already have opened the database: pushRemote and pushRemoteChecked call
        // this between openDefault and closePrimary, and a SnappydbException from the put reaches
        // them and becomes a false result.
        ServiceLocator.getStorageCache().remove(dbName, key);
        primaryDb.put(key, value);
    }

    /**
     * Same open, persist and close sequence as pushRemote; reached through sync, recover,
     * ensureSynced and the verifyRemote wrapper.
     */
    private boolean pushRemoteChecked() {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                persist(readRawBytes(), getDatabaseKey(), decode(127, "", null, null).intern());
                closePrimary();
            } catch (SnappydbException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes data through putBytes, either by handing replaceRemote to retryRunner.checkWithRetry
     * when isAvailable() is true or by calling putBytes directly. A direct success resets
     * retryRunner and returns true; a direct failure increments it and calls store again, and this
     * frame then returns true. A KeyException from the runner calls is reported as a
     * DB_RETRY_STRATEGY failure through analytics and ErrorLogger, and false is returned.
     */
    public boolean store(byte[] data) {
        int start = flowCounter;
        int part = start & 0x43;
        flowToggle = BitOps.wrap((start | 0x43) & ~part, ~-(-(part << 1)), 1, 128);
        // The labeled blocks stand in for nested ifs: breaking scheduled leads to the
        // checkWithRetry epilogue, breaking failed to the error report, and breaking succeeded to
        // the reset path.
        scheduled: {
            KeyException error;
            failed: {
                boolean result;
                succeeded: {
                    try {
                        if (retryRunner.isAvailable()) {
                            // checkWithRetry invokes this supplier; its result is whatever
                            // replaceRemote, and so putBytes, returns for the captured data.
                            retryRunner.checkWithRetry(new BooleanSupplier() {
                                // Each anonymous supplier keeps its own static counter pair,
                                // separate from the class-wide flowCounter and flowToggle.
                                private static int localToggle = 1;
                                private static int localCounter;

                                @Override
                                public boolean getAsBoolean() {
                                    int next = localCounter;
                                    int carry = next & 0x67;
                                    int shifted = -(-(next ^ 0x67 | carry));
                                    int merged = (carry & shifted) + (shifted | carry);
                                    localToggle = merged % 128;
                                    int total = merged % 2;
                                    SnappyStore3 target = SnappyStore3.this;
                                    byte[] payload = data;
                                    boolean done;
                                    if (total == 0) {
                                        done = SnappyStore3.replaceRemote(target, payload);
                                        int extra = 25 / 0;
                                    } else {
                                        done = SnappyStore3.replaceRemote(target, payload);
                                    }
                                    return done;
                                }
                            });
                            break scheduled;
                        }
                        result = putBytes(data);
                        if (result) {
                            break succeeded;
                        }
                        // The retry count is raised before the recursive call, and the nested
                        // store checks isAvailable() again, so it may switch to the checkWithRetry
                        // route.
                        retryRunner.increment();
                        store(data);
                    } catch (KeyException ex) {
                        error = ex;
                        break failed;
                    }
                    int mix = flowToggle;
                    int sum = mix & 0x61;
                    // (mix | 0x61) & ~sum is mix ^ 0x61, and adding the doubled shared bits gives
                    // mix + 97, so flowToggle 31 yields 128 % 128 = 0.
                    flowCounter = (((mix | 0x61) & ~sum) + (sum << 1)) % 128;
                    flowToggle = (flowCounter + 93) % 128;
                    return true;
                }
                flowCounter = (flowToggle + 103) % 128;
                try {
                    if (false) {
                        throw (KeyException) null;
                    }
                    // A direct success clears the retry state before result, which is true on this
                    // path, is returned.
                    retryRunner.reset();
                } catch (KeyException ex) {
                    error = ex;
                    break failed;
                }
                int mix = flowCounter;
                int sum = (mix | 0x7d) << 1;
                int step = -(~mix & 0x7d | mix & ~0x7d);
                flowToggle = (((sum | step) << 1) - (step ^ sum)) % 128;
                return result;
            }
            // error holds the KeyException caught above; only its message goes into the Failure
            // that analytics and ErrorLogger receive.
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY,
                    error.getMessage());
            Analytics.create(EventCategory.RETRY, Channel.DEFAULT).withFailure(failure).dispatch();
            new ErrorLogger().log(failure);
            return false;
        }
        int mix = flowToggle;
        int sum = mix & 0x27;
        int step = -(-(mix ^ 0x27 | sum));
        flowCounter = ((sum & step) + (step | sum)) % 128;
        flowToggle = (flowCounter + 93) % 128;
        return true;
    }

    /**
     * Reads the stored record under the decoded key and throws StringDecoder4 when the key is
     * absent; the finally block runs closePrimary on every exit, and a SnappydbException
     * propagates to the caller instead of becoming false.
     */
    public byte[] loadAll() throws SnappydbException, StringDecoder4 {
        byte[] bytes;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                // Existence is checked before reading so that an absent record surfaces as
                // StringDecoder4.
                if (!primaryDb.exists(decode(127, "", null, null).intern())) {
                    throw new StringDecoder4();
                }
                bytes = primaryDb.getBytes(decode(127, "", null, null).intern());
            } finally {
                closePrimary();
            }
        }
        return bytes;
    }

    /**
     * Copies the secure store's bytes into the database through pushRemote, either directly or
     * through deleteRemote inside checkWithRetry. Unlike store, a KeyException returns false
     * without reporting a Failure.
     */
    public boolean flush() {
        int start = flowCounter;
        // (start & 0x4a) + (start | 0x4a) is start + 74, and -2 - ~x is x - 1, so flowToggle
        // becomes flowCounter + 73 modulo 128.
        flowToggle = (-2 - ~((start & 0x4a) + (start | 0x4a))) % 128;
        scheduled: {
            boolean result;
            KeyException error;
            succeeded: {
                try {
                    if (retryRunner.isAvailable()) {
                        retryRunner.checkWithRetry(new BooleanSupplier() {
                            private static int localCounter;
                            private static int localToggle = 1;

                            @Override
                            public boolean getAsBoolean() {
                                int start = localCounter + 69;
                                localToggle = start % 128;
                                int part = start % 2;
                                SnappyStore3 target = SnappyStore3.this;
                                if (part == 0) {
                                    SnappyStore3.deleteRemote(target);
                                    throw null;
                                }
                                boolean result = SnappyStore3.deleteRemote(target);
                                localToggle = (localCounter + 113) % 128;
                                return result;
                            }
                        });
                        break scheduled;
                    }
                    result = pushRemote();
                    if (result) {
                        break succeeded;
                    }
                    // On failure the retry count is raised, then flush runs again from the top and
                    // may take the checkWithRetry route.
                    retryRunner.increment();
                    flush();
                } catch (KeyException ex) {
                    error = ex;
                    return false;
                }
                int part = flowToggle;
                flowCounter = BitOps.wrap((part | 0x76) << 1, part ^ 0x76, 1, 128);
                int mix = flowToggle;
                int sum = mix ^ 0x5f;
                // mix ^ 0x5f subtracted from twice mix | 0x5f gives mix + 95, which is the value
                // flowCounter keeps.
                flowCounter = (((mix & 0x5f | sum) << 1) - sum) % 128;
                return true;
            }
            int part = flowCounter;
            int mix = part & 9;
            // sum is part + 9 by the same or/xor identity; its parity picks a branch below, and
            // both branches call retryRunner.reset().
            int sum = ((part ^ 9 | mix) << 1) - ((part | 9) & ~mix);
            flowToggle = sum % 128;
            int step = sum % 2;
            try {
                if (false) {
                    throw (KeyException) null;
                }
                if (step != 0) {
                    retryRunner.reset();
                    return result;
                }
                retryRunner.reset();
            } catch (KeyException ex) {
                error = ex;
                return false;
            }
            throw null;
        }
        flowToggle = (flowCounter + 11) % 128;
        int part = flowToggle;
        int mix = part ^ 0x5f;
        flowCounter = (((part & 0x5f | mix) << 1) - mix) % 128;
        return true;
    }

    @Override
    public void onDatabaseReady() {
        flowToggle = (flowCounter + 17) % 128;
        ServiceLocator.getSecureStore().onDatabaseReady();
        int start = flowCounter;
        int part = start ^ 0x1b;
        int mix = (start & 0x1b | part) << 1;
        int sum = -part;
        // mix is twice start | 0x1b and sum is -(start ^ 0x1b), so step is start + 27.
        int step = (mix ^ sum) + ((mix & sum) << 1);
        flowToggle = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Saves data through saveLocal, either directly or through storeBytes inside checkWithRetry,
     * with the route picked after checking the parity of flowCounter + 63. A direct failure
     * increments the retry count and calls commit again; a KeyException returns false without a
     * Failure report.
     */
    public boolean commit(byte[] data) {
        int start = flowCounter;
        int part = start & 0x3f;
        // -(-x) is x and part - ~x - 1 is part + x, with x equal to start | 0x3f, so mix is start
        // + 63; flowCounter 1 gives 64.
        int mix = part - ~-(-(start ^ 0x3f | part)) - 1;
        flowToggle = mix % 128;
        int sum = mix % 2;
        int step;
        scheduled: {
            KeyException error;
            direct: {
                deferred: {
                    boolean result;
                    try {
                        if (false) {
                            throw (KeyException) null;
                        }
                        // Odd parity: an available runner breaks out of deferred into the
                        // checkWithRetry block, and otherwise direct is broken to reach the
                        // saveLocal block.
                        if (sum != 0) {
                            if (retryRunner.isAvailable()) {
                                break deferred;
                            }
                            break direct;
                        }
                        result = retryRunner.isAvailable();
                    } catch (KeyException ex) {
                        error = ex;
                        return false;
                    }
                    try {
                        try {
                            if (false) {
                                throw (KeyException) null;
                            }
                            int next = 21 / 0;
                        } catch (KeyException ex) {
                            error = ex;
                            return false;
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                    try {
                        if (false) {
                            throw (KeyException) null;
                        }
                        if (!result) {
                            break direct;
                        }
                    } catch (KeyException ex) {
                        error = ex;
                        return false;
                    }
                }
                try {
                    // Reached by breaking out of deferred; the supplier saves the captured data
                    // through storeBytes on the outer instance.
                    retryRunner.checkWithRetry(new BooleanSupplier() {
                        private static int localToggle = 1;
                        private static int localCounter;

                        @Override
                        public boolean getAsBoolean() {
                            int merged = localCounter;
                            int total = merged & 0x7b;
                            int extra = merged ^ 0x7b | total;
                            localToggle = ((total & extra) + (extra | total)) % 128;
                            boolean outcome = SnappyStore3.storeBytes(SnappyStore3.this, data);
                            int base = localCounter;
                            localToggle = ((base ^ 0x6b) + ((base & 0x6b) << 1)) % 128;
                            return outcome;
                        }
                    });
                } catch (KeyException ex) {
                    error = ex;
                    return false;
                }
                int next = flowToggle;
                // (next & 0x33) + (next | 0x33) is next + 51; it becomes flowCounter, modulo 128,
                // after the scheduled block.
                step = (next & 0x33) + (next | 0x33);
                break scheduled;
            }
            boolean stored;
            written: {
                try {
                    // Direct route: a successful save breaks to the reset code below; a failed one
                    // increments the count and calls commit again, after which this frame
                    // continues to the shared epilogue.
                    stored = saveLocal(data);
                    if (stored) {
                        break written;
                    }
                    retryRunner.increment();
                    commit(data);
                } catch (KeyException ex) {
                    error = ex;
                    return false;
                }
                int next = flowToggle;
                step = ((next | 0x79) << 1) - (next ^ 0x79);
                break scheduled;
            }
            // -2 - ~x is x - 1, so next is flowCounter + 23.
            int next = -2 - ~(flowCounter + 24);
            flowToggle = next % 128;
            int carry = next % 2;
            try {
                if (false) {
                    throw (KeyException) null;
                }
                if (carry != 0) {
                    retryRunner.reset();
                    return stored;
                }
                retryRunner.reset();
            } catch (KeyException ex) {
                error = ex;
                return false;
            }
            throw null;
        }
        flowCounter = step % 128;
        int next = flowToggle;
        // carry is next + 69 by the or/xor identity and is stored into flowCounter.
        int carry = ((next | 0x45) << 1) - (next ^ 0x45);
        flowCounter = carry % 128;
        if (carry % 2 != 0) {
            int shifted = 63 / 0;
        }
        return true;
    }

    /**
     * Follows the same retry routes as commit, through storeBytes or saveLocal, but catches no
     * KeyException, which reaches the caller. It returns true after checkWithRetry or after a
     * recursive retry, and the saveLocal result after a direct success.
     */
    public boolean commitOrThrow(byte[] data) throws KeyException {
        int start = flowCounter;
        int part = start & 0x2b;
        int mix = -(-(start ^ 0x2b | part));
        // mix equals start | 0x2b, and part + mix is start + 43, so flowCounter 5 gives 48.
        int sum = ((part | mix) << 1) - (mix ^ part);
        flowToggle = sum % 128;
        if (sum % 2 == 0) {
            retryRunner.isAvailable();
            throw null;
        }
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int localCounter;
                private static int localToggle = 1;

                @Override
                public boolean getAsBoolean() {
                    localToggle = (localCounter + 69) % 128;
                    boolean outcome = SnappyStore3.storeBytes(SnappyStore3.this, data);
                    int base = localCounter;
                    localToggle = BitOps.scramble(base & 0x66, base | 0x66, 1, 128);
                    return outcome;
                }
            });
            int step = flowToggle;
            int next = step & 0x5d;
            int carry = (step ^ 0x5d | next) << 1;
            int shifted = -((step | 0x5d) & ~next);
            flowCounter = ((carry ^ shifted) + ((shifted & carry) << 1)) % 128;
        } else {
            // With no runner available the save is direct: success resets the count and returns
            // true, and failure increments it and repeats the whole method.
            boolean stored = saveLocal(data);
            if (stored) {
                int step = flowCounter;
                int next = step & 0x61;
                int carry = (step ^ 0x61 | next) << 1;
                int shifted = -((step | 0x61) & ~next);
                flowToggle = ((carry ^ shifted) + ((shifted & carry) << 1)) % 128;
                retryRunner.reset();
                int merged = flowToggle;
                int total = merged & ~0x31 | ~merged & 0x31;
                int extra = -(-((merged & 0x31) << 1));
                flowCounter = ((total ^ extra) + ((extra & total) << 1)) % 128;
                return stored;
            }
            retryRunner.increment();
            commitOrThrow(data);
            int step = flowToggle;
            flowCounter = ((step ^ 0x13) + ((step & 0x13) << 1)) % 128;
        }
        int step = flowCounter;
        flowToggle = ((step ^ 5) + ((step & 5) << 1)) % 128;
        return true;
    }

    /**
     * Copies secure-store bytes through pushRemoteChecked, either directly or through verifyRemote
     * inside checkWithRetry. A KeyException yields false with no Failure report, and a direct
     * failure increments the count and calls sync again.
     */
    public boolean sync() {
        int start = flowToggle;
        int part = (start ^ 0x67 | start & 0x67) << 1;
        int mix = -(~start & 0x67 | start & ~0x67);
        // part is twice start | 0x67 and mix is -(start ^ 0x67); their sum, written as (part &
        // mix) + (mix | part), is start + 103.
        flowCounter = ((part & mix) + (mix | part)) % 128;
        finished: {
            scheduled: {
                boolean result;
                KeyException error;
                succeeded: {
                    try {
                        if (retryRunner.isAvailable()) {
                            retryRunner.checkWithRetry(new BooleanSupplier() {
                                private static int localToggle = 1;
                                private static int localCounter;

                                @Override
                                public boolean getAsBoolean() {
                                    int start = localCounter;
                                    int part = (start ^ 0x57) + ((start & 0x57) << 1);
                                    localToggle = part % 128;
                                    int mix = part % 2;
                                    // The supplier's result is that of pushRemoteChecked on the
                                    // outer instance.
                                    boolean result = SnappyStore3.verifyRemote(SnappyStore3.this);
                                    if (mix == 0) {
                                        int sum = 44 / 0;
                                    }
                                    return result;
                                }
                            });
                            break scheduled;
                        }
                        result = pushRemoteChecked();
                        if (result) {
                            break succeeded;
                        }
                        retryRunner.increment();
                        sync();
                    } catch (KeyException ex) {
                        error = ex;
                        return false;
                    }
                    int sum = flowToggle;
                    int step = sum & 0x1d;
                    int next = sum ^ 0x1d | step;
                    flowCounter = ((step ^ next) + ((next & step) << 1)) % 128;
                    break finished;
                }
                int sum = flowToggle;
                int step = sum & 0x59;
                int next = (sum | 0x59) & ~step;
                int carry = step << 1;
                // next is sum ^ 0x59 and carry the doubled shared bits, so shifted is sum + 89.
                int shifted = (next ^ carry) + ((next & carry) << 1);
                flowCounter = shifted % 128;
                int merged = shifted % 2;
                marked: {
                    try {
                        if (false) {
                            throw (KeyException) null;
                        }
                        if (merged == 0) {
                            // Both branches reset the retry count after the direct success.
                            retryRunner.reset();
                            break marked;
                        }
                        retryRunner.reset();
                    } catch (KeyException ex) {
                        error = ex;
                        return false;
                    }
                    throw null;
                }
                int total = flowToggle + 121;
                flowCounter = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return result;
            }
            int sum = flowCounter;
            int step = sum ^ 0x55;
            int next = (sum & 0x55) << 1;
            flowToggle = (((step | next) << 1) - (next ^ step)) % 128;
        }
        int sum = flowCounter;
        int step = (sum ^ 5) + ((sum & 5) << 1);
        flowToggle = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Uses the same pushRemote routes as flush, but a KeyException is reported as a
     * DB_RETRY_STRATEGY Failure through analytics and ErrorLogger before false is returned.
     */
    public boolean syncAll() {
        int start = flowCounter;
        int part = start & ~0x73 | ~start & 0x73;
        int mix = -(-((start & 0x73) << 1));
        // part is start ^ 0x73 and mix the shared bits doubled, so flowToggle becomes flowCounter
        // + 115 modulo 128.
        flowToggle = ((part & mix) + (mix | part)) % 128;
        int sum;
        int step;
        finished: {
            scheduled: {
                KeyException error;
                failed: {
                    boolean result;
                    succeeded: {
                        try {
                            if (retryRunner.isAvailable()) {
                                retryRunner.checkWithRetry(new BooleanSupplier() {
                                    private static int localToggle = 1;
                                    private static int localCounter;

                                    @Override
                                    public boolean getAsBoolean() {
                                        int start = localCounter;
                                        int part = start | 0x43;
                                        int mix = part << 1;
                                        int sum = -(~(start & 0x43) & part);
                                        int step = (mix ^ sum) + ((sum & mix) << 1);
                                        localToggle = step % 128;
                                        int next = step % 2;
                                        SnappyStore3 target = SnappyStore3.this;
                                        if (next == 0) {
                                            SnappyStore3.deleteRemote(target);
                                            throw null;
                                        }
                                        boolean result = SnappyStore3.deleteRemote(target);
                                        int carry = localCounter;
                                        localToggle = ((carry & 0x61) + (carry | 0x61)) % 128;
                                        return result;
                                    }
                                });
                                break scheduled;
                            }
                            result = pushRemote();
                            if (result) {
                                break succeeded;
                            }
                            retryRunner.increment();
                            syncAll();
                        } catch (KeyException ex) {
                            error = ex;
                            break failed;
                        }
                        int next = flowToggle;
                        int carry = next & ~0x37 | ~next & 0x37;
                        int shifted = (next & 0x37) << 1;
                        // sum and step hold the xor and carry halves of next + 0x37; they are only
                        // added in the shared epilogue, which gives flowCounter = flowToggle + 55
                        // modulo 128.
                        sum = carry ^ shifted;
                        step = (shifted & carry) << 1;
                        break finished;
                    }
                    int next = flowToggle;
                    int carry = next & 0x5d;
                    int shifted = next ^ 0x5d | carry;
                    flowCounter = (((carry | shifted) << 1) - (shifted ^ carry)) % 128;
                    try {
                        if (false) {
                            throw (KeyException) null;
                        }
                        retryRunner.reset();
                    } catch (KeyException ex) {
                        error = ex;
                        break failed;
                    }
                    int merged = flowToggle;
                    flowCounter = BitOps.combine(merged ^ 0x10, (merged & 0x10) << 1, -1, 128);
                    return result;
                }
                Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY,
                        error.getMessage());
                Analytics.create(EventCategory.RETRY, Channel.DEFAULT).withFailure(failure).dispatch();
                new ErrorLogger().log(failure);
                return false;
            }
            int next = flowToggle;
            int carry = next & 3;
            int shifted = (next ^ 3 | carry) << 1;
            int merged = -((next | 3) & ~carry);
            // Here shifted is twice next | 3 and merged is -(next ^ 3); since a & b plus a | b
            // equals a + b, the epilogue's sum + step comes to next + 3.
            sum = shifted & merged;
            step = merged | shifted;
        }
        // Shared by both routes above, each of which leaves its own halves in sum and step.
        flowCounter = (sum + step) % 128;
        int next = flowCounter;
        int carry = (next ^ 0x1a) + ((next & 0x1a) << 1);
        // ~carry + 2 * carry is carry - 1, so flowToggle ends as flowCounter + 25.
        flowToggle = (~carry + (carry << 1)) % 128;
        return true;
    }

    /**
     * When flowToggle + 119 is even, writes data through putBytes, either directly or through
     * replaceRemote inside checkWithRetry. A KeyException returns false without a report, and a
     * direct failure increments the count and calls storeLocal again.
     */
    public boolean storeLocal(byte[] data) {
        int start = flowToggle + 119;
        flowCounter = start % 128;
        int part = start % 2;
        scheduled: {
            boolean result;
            KeyException error;
            succeeded: {
                retried: {
                    try {
                        if (part == 0) {
                            if (retryRunner.isAvailable()) {
                                retryRunner.checkWithRetry(new BooleanSupplier() {
                                    private static int localToggle = 1;
                                    private static int localCounter;

                                    @Override
                                    public boolean getAsBoolean() {
                                        localToggle = (localCounter + 17) % 128;
                                        boolean done = SnappyStore3.replaceRemote(SnappyStore3.this, data);
                                        int merged = localToggle;
                                        int total = merged & 0x67;
                                        localCounter = (total + (merged ^ 0x67 | total)) % 128;
                                        return done;
                                    }
                                });
                                break scheduled;
                            }
                            result = putBytes(data);
                            if (result) {
                                break succeeded;
                            }
                            retryRunner.increment();
                            // After the nested call, breaking retried jumps past the statement
                            // that follows the try, so the counter update runs and this frame
                            // returns true.
                            storeLocal(data);
                            break retried;
                        }
                        retryRunner.isAvailable();
                    } catch (KeyException ex) {
                        error = ex;
                        return false;
                    }
                    throw null;
                }
                int mix = flowCounter;
                int sum = mix & 0x3b;
                int step = (mix ^ 0x3b | sum) << 1;
                int next = -((mix | 0x3b) & ~sum);
                flowToggle = ((step ^ next) + ((next & step) << 1)) % 128;
                int carry = flowToggle;
                int shifted = carry & 0x7b;
                // shifted + (carry ^ 0x7b | shifted) is carry + 123, so flowCounter becomes
                // flowToggle + 123 modulo 128.
                flowCounter = (shifted + (carry ^ 0x7b | shifted)) % 128;
                return true;
            }
            flowToggle = (flowCounter + 89) % 128;
            try {
                if (false) {
                    throw (KeyException) null;
                }
                retryRunner.reset();
            } catch (KeyException ex) {
                error = ex;
                return false;
            }
            int mix = flowCounter;
            int sum = mix & 0x1d;
            int step = (mix | 0x1d) & ~sum;
            int next = sum << 1;
            int carry = (step ^ next) + ((step & next) << 1);
            flowToggle = carry % 128;
            if (carry % 2 == 0) {
                int shifted = 54 / 0;
            }
            return result;
        }
        int mix = flowCounter;
        int sum = mix & 0x6b;
        flowToggle = (((mix | 0x6b) & ~sum) + (sum << 1)) % 128;
        int step = flowToggle;
        int next = step & 0x7b;
        flowCounter = (next + (step ^ 0x7b | next)) % 128;
        return true;
    }

    @Override
    public byte[] readRawBytes() {
        int start = flowToggle;
        int part = start ^ 0x29;
        int mix = (start & 0x29 | part) << 1;
        int sum = -part;
        // mix is twice start | 0x29 and sum is -(start ^ 0x29), so step is start + 41.
        int step = (mix ^ sum) + ((mix & sum) << 1);
        flowCounter = step % 128;
        int next = step % 2;
        SecureStore source = ServiceLocator.getSecureStore();
        if (next != 0) {
            source.readRawBytes();
            throw null;
        }
        return source.readRawBytes();
    }

    /**
     * Follows the pushRemote routes of flush, but a KeyException from the runner reaches the
     * caller. A direct success resets and returns true; a direct failure increments the count and
     * calls pushOrThrow again before returning true.
     */
    public boolean pushOrThrow() throws KeyException {
        int start = flowToggle;
        int part = start ^ 0x6d;
        int mix = (start & 0x6d | part) << 1;
        int sum = -part;
        // The same identity gives flowCounter = flowToggle + 109 modulo 128.
        flowCounter = (((mix | sum) << 1) - (mix ^ sum)) % 128;
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int localToggle = 1;
                private static int localCounter;

                @Override
                public boolean getAsBoolean() {
                    int start = localCounter;
                    localToggle = (-2 - ~((start ^ 0x6a) + ((start & 0x6a) << 1))) % 128;
                    // The supplier copies through deleteRemote, which calls pushRemote on the
                    // outer instance.
                    boolean result = SnappyStore3.deleteRemote(SnappyStore3.this);
                    localCounter = (localToggle + 65) % 128;
                    return result;
                }
            });
            int step = flowCounter;
            int next = step & 0xf;
            int carry = step ^ 0xf | next;
            flowToggle = ((next ^ carry) + ((carry & next) << 1)) % 128;
        } else {
            boolean result = pushRemote();
            if (result) {
                int step = flowToggle;
                int next = step ^ 0x59;
                int carry = (step & 0x59 | next) << 1;
                int shifted = -next;
                int merged = (carry & shifted) + (carry | shifted);
                flowCounter = merged % 128;
                if (merged % 2 != 0) {
                    retryRunner.reset();
                    throw null;
                }
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            pushOrThrow();
            int step = flowToggle;
            flowCounter = BitOps.wrap((step ^ 0x3f | step & 0x3f) << 1, ~-(~step & 0x3f | step & ~0x3f), 1, 128);
        }
        int step = flowToggle;
        flowCounter = BitOps.scramble(step ^ 0x5a, (step & 0x5a) << 1, 1, 128);
        return true;
    }

    /**
     * When flowToggle + 43 is even, saves data through saveLocal, either directly or through
     * storeBytes inside checkWithRetry. A KeyException is reported as a DB_RETRY_STRATEGY Failure
     * and false is returned.
     */
    public boolean storeAndSync(byte[] data) {
        int start = flowToggle;
        int part = (start ^ 0x2b | start & 0x2b) << 1;
        int mix = -(~start & 0x2b | start & ~0x2b);
        // part + mix, written as (part & mix) + (mix | part), is start + 43.
        int sum = (part & mix) + (mix | part);
        flowCounter = sum % 128;
        int step = sum % 2;
        finished: {
            scheduled: {
                KeyException error;
                failed: {
                    boolean stored;
                    succeeded: {
                        retried: {
                            try {
                                if (step == 0) {
                                    if (retryRunner.isAvailable()) {
                                        retryRunner.checkWithRetry(new BooleanSupplier() {
                                            private static int localToggle = 1;
                                            private static int localCounter;

                                            @Override
                                            public boolean getAsBoolean() {
                                                int base = localCounter;
                                                localToggle = ((base & ~0x67 | ~base & 0x67) + ((base & 0x67) << 1)) % 128;
                                                boolean outcome = SnappyStore3.storeBytes(SnappyStore3.this, data);
                                                int turn = localToggle;
                                                int masked = turn & 0x2f;
                                                localCounter = BitOps.wrap(masked, ~-(-(turn ^ 0x2f | masked)), 1, 128);
                                                return outcome;
                                            }
                                        });
                                        break scheduled;
                                    }
                                    stored = saveLocal(data);
                                    if (stored) {
                                        break succeeded;
                                    }
                                    retryRunner.increment();
                                    // A failed save raises the count and repeats the method, after
                                    // which this frame breaks past the try to the counter
                                    // epilogue.
                                    storeAndSync(data);
                                    break retried;
                                }
                                retryRunner.isAvailable();
                            } catch (KeyException ex) {
                                error = ex;
                                break failed;
                            }
                            throw null;
                        }
                        int next = flowCounter;
                        int carry = next & ~0x11 | ~next & 0x11;
                        int shifted = (next & 0x11) << 1;
                        flowToggle = ((carry & shifted) + (shifted | carry)) % 128;
                        break finished;
                    }
                    int next = flowCounter;
                    flowToggle = BitOps.scramble(next & 0xa, next | 0xa, 1, 128);
                    try {
                        if (false) {
                            throw (KeyException) null;
                        }
                        retryRunner.reset();
                    } catch (KeyException ex) {
                        error = ex;
                        break failed;
                    }
                    int carry = flowCounter;
                    int shifted = carry & ~0x37 | ~carry & 0x37;
                    int merged = (carry & 0x37) << 1;
                    int total = (shifted & merged) + (merged | shifted);
                    flowToggle = total % 128;
                    if (total % 2 == 0) {
                        throw null;
                    }
                    return stored;
                }
                Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY,
                        error.getMessage());
                Analytics.create(EventCategory.RETRY, Channel.DEFAULT).withFailure(failure).dispatch();
                new ErrorLogger().log(failure);
                return false;
            }
            int next = flowToggle;
            int carry = next & 0x1d;
            int shifted = (next ^ 0x1d | carry) << 1;
            int merged = -((next | 0x1d) & ~carry);
            flowCounter = ((shifted & merged) + (merged | shifted)) % 128;
        }
        int next = flowCounter;
        int carry = next | 0x69;
        int shifted = carry << 1;
        int merged = -(~(next & 0x69) & carry);
        int total = ((shifted | merged) << 1) - (merged ^ shifted);
        flowToggle = total % 128;
        if (total % 2 == 0) {
            int extra = 14 / 0;
        }
        return true;
    }

    /**
     * Copies secure-store bytes through pushRemoteChecked, either directly or through verifyRemote
     * inside checkWithRetry, using the same labeled structure as commit with flowCounter + 119
     * giving the parity. A KeyException ends in a reported Failure and false.
     */
    public boolean recover() {
        // -2 - ~x is x - 1, so start is flowCounter + 119.
        int start = -2 - ~(flowCounter + 120);
        flowToggle = start % 128;
        int part = start % 2;
        KeyException error;
        failed: {
            done: {
                direct: {
                    deferred: {
                        boolean result;
                        try {
                            if (false) {
                                throw (KeyException) null;
                            }
                            if (part != 0) {
                                if (retryRunner.isAvailable()) {
                                    break deferred;
                                }
                                break direct;
                            }
                            result = retryRunner.isAvailable();
                        } catch (KeyException ex) {
                            error = ex;
                            break failed;
                        }
                        try {
                            try {
                                if (false) {
                                    throw (KeyException) null;
                                }
                                int mix = 98 / 0;
                            } catch (KeyException ex) {
                                error = ex;
                                break failed;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                        try {
                            if (false) {
                                throw (KeyException) null;
                            }
                            if (!result) {
                                break direct;
                            }
                        } catch (KeyException ex) {
                            error = ex;
                            break failed;
                        }
                    }
                    try {
                        retryRunner.checkWithRetry(new BooleanSupplier() {
                            private static int localCounter;
                            private static int localToggle = 1;

                            @Override
                            public boolean getAsBoolean() {
                                int start = localCounter;
                                int part = start & 0x41;
                                int mix = start ^ 0x41 | part;
                                localToggle = (((part | mix) << 1) - (mix ^ part)) % 128;
                                boolean result = SnappyStore3.verifyRemote(SnappyStore3.this);
                                int sum = localToggle;
                                int step = ((sum ^ 0x63 | sum & 0x63) << 1) - (~sum & 0x63 | sum & ~0x63);
                                localCounter = step % 128;
                                if (step % 2 != 0) {
                                    int next = 59 / 0;
                                }
                                return result;
                            }
                        });
                    } catch (KeyException ex) {
                        error = ex;
                        break failed;
                    }
                    flowToggle = (flowCounter + 67) % 128;
                    break done;
                }
                boolean result;
                synced: {
                    try {
                        // A failed direct copy increments the count and calls recover again, after
                        // which this frame updates the counters and moves on to the epilogue.
                        result = pushRemoteChecked();
                        if (result) {
                            break synced;
                        }
                        retryRunner.increment();
                        recover();
                    } catch (KeyException ex) {
                        error = ex;
                        break failed;
                    }
                    int mix = flowToggle;
                    int sum = mix & 0x37;
                    int step = (mix | 0x37) & ~sum;
                    int next = sum << 1;
                    // step is mix ^ 0x37 and next the doubled shared bits, so their sum makes
                    // flowCounter equal flowToggle + 55.
                    flowCounter = ((step & next) + (step | next)) % 128;
                    break done;
                }
                int mix = flowToggle;
                int sum = mix & 0x5b;
                flowCounter = (sum + (mix ^ 0x5b | sum)) % 128;
                try {
                    if (false) {
                        throw (KeyException) null;
                    }
                    // A direct success clears the retry count before result is returned.
                    retryRunner.reset();
                } catch (KeyException ex) {
                    error = ex;
                    break failed;
                }
                int step = flowToggle;
                int next = step & ~0x4f | ~step & 0x4f;
                int carry = (step & 0x4f) << 1;
                int shifted = ((next | carry) << 1) - (carry ^ next);
                flowCounter = shifted % 128;
                if (shifted % 2 != 0) {
                    throw null;
                }
                return result;
            }
            int mix = flowCounter;
            int sum = mix & 3;
            int step = ((mix | 3) & ~sum) + (sum << 1);
            flowToggle = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return true;
        }
        Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY,
                error.getMessage());
        Analytics.create(EventCategory.RETRY, Channel.DEFAULT).withFailure(failure).dispatch();
        new ErrorLogger().log(failure);
        return false;
    }

    /**
     * The putBytes counterpart of commitOrThrow: checkWithRetry with replaceRemote when the runner
     * is available, otherwise a direct putBytes with a reset on success and an increment plus
     * recursion on failure. A KeyException reaches the caller.
     */
    public boolean storeOrThrow(byte[] data) throws KeyException {
        int start = flowCounter;
        // Twice start | 0x7b minus start ^ 0x7b is start + 123, so flowCounter 10 gives 133 % 128
        // = 5.
        int part = ((start | 0x7b) << 1) - (start ^ 0x7b);
        flowToggle = part % 128;
        if (part % 2 == 0) {
            retryRunner.isAvailable();
            throw null;
        }
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int localCounter;
                private static int localToggle = 1;

                @Override
                public boolean getAsBoolean() {
                    int next = localCounter;
                    int carry = ((next | 0x41) << 1) - (next ^ 0x41);
                    localToggle = carry % 128;
                    int shifted = carry % 2;
                    SnappyStore3 target = SnappyStore3.this;
                    byte[] payload = data;
                    if (shifted == 0) {
                        SnappyStore3.replaceRemote(target, payload);
                        throw null;
                    }
                    return SnappyStore3.replaceRemote(target, payload);
                }
            });
            int mix = flowToggle;
            int sum = mix & 0x2f;
            flowCounter = (((mix ^ 0x2f | sum) << 1) - ((mix | 0x2f) & ~sum)) % 128;
        } else {
            boolean result = putBytes(data);
            if (result) {
                int mix = flowCounter;
                // x - ~y - 1 is x + y, so sum is mix + 91.
                int sum = (mix ^ 0x5b) - ~((mix & 0x5b) << 1) - 1;
                flowToggle = sum % 128;
                if (sum % 2 == 0) {
                    retryRunner.reset();
                    throw null;
                }
                retryRunner.reset();
                return result;
            }
            retryRunner.increment();
            storeOrThrow(data);
            int mix = flowCounter;
            int sum = (mix ^ 0x77 | mix & 0x77) << 1;
            int step = -(~mix & 0x77 | mix & ~0x77);
            flowToggle = ((sum & step) + (step | sum)) % 128;
        }
        int mix = flowCounter + 45;
        flowToggle = mix % 128;
        if (mix % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * The pushRemoteChecked counterpart of pushOrThrow: verifyRemote inside checkWithRetry when
     * the runner is available, otherwise a direct copy with a reset on success and an increment
     * plus recursion on failure. A KeyException reaches the caller.
     */
    public boolean ensureSynced() throws KeyException {
        flowToggle = (flowCounter + 41) % 128;
        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                private static int localToggle = 1;
                private static int localCounter;

                @Override
                public boolean getAsBoolean() {
                    // This supplier starts from localToggle rather than localCounter; step comes
                    // out as localToggle + 87.
                    int start = localToggle;
                    int part = start & 0x57;
                    int mix = (start | 0x57) & ~part;
                    int sum = part << 1;
                    int step = (mix & sum) + (mix | sum);
                    localCounter = step % 128;
                    int next = step % 2;
                    SnappyStore3 target = SnappyStore3.this;
                    if (next != 0) {
                        SnappyStore3.verifyRemote(target);
                        throw null;
                    }
                    return SnappyStore3.verifyRemote(target);
                }
            });
            flowCounter = (flowToggle + 119) % 128;
        } else {
            boolean result = pushRemoteChecked();
            if (result) {
                int start = flowCounter;
                int part = start & 0x23;
                int mix = (start | 0x23) & ~part;
                int sum = -(-(part << 1));
                flowToggle = ((mix & sum) + (sum | mix)) % 128;
                retryRunner.reset();
                int step = flowCounter;
                flowToggle = ((step & 0x6d) + (step | 0x6d)) % 128;
                return result;
            }
            retryRunner.increment();
            ensureSynced();
            int start = flowCounter;
            flowToggle = BitOps.wrap((start | 0x68) << 1, start ^ 0x68, 1, 128);
        }
        flowCounter = (flowToggle + 123) % 128;
        return true;
    }

    /**
     * Performs the same read as loadAll: an existence check, a read under the decoded key,
     * closePrimary in finally, and StringDecoder4 when the key is absent.
     */
    public byte[] fetchStored() throws SnappydbException, StringDecoder4 {
        byte[] bytes;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                openDefault();
                if (!primaryDb.exists(decode(127, "", null, null).intern())) {
                    throw new StringDecoder4();
                }
                bytes = primaryDb.getBytes(decode(127, "", null, null).intern());
            } finally {
                closePrimary();
            }
        }
        return bytes;
    }

    @Override
    public String getDatabaseKey() {
        int start = flowCounter;
        int part = (start ^ 0x11) + ((start & 0x11) << 1);
        flowToggle = part % 128;
        String key = decode(part % 2 == 0 ? 46 : 127, "", null, null).intern();
        int mix = flowToggle;
        int sum = mix & 0x25;
        int step = (mix ^ 0x25 | sum) << 1;
        int next = -((mix | 0x25) & ~sum);
        // carry is mix + 37 by the same identity and is stored into flowCounter.
        int carry = (step & next) + (next | step);
        flowCounter = carry % 128;
        if (carry % 2 != 0) {
            int shifted = 81 / 0;
        }
        return key;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

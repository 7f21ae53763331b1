/*
 * Serves as the crypto provider for payment operations. Each public operation records an opening
 * analytics step, hands its arguments to one of the helper objects held in fields, records a
 * closing step and returns the helper's bytes. Most helper calls run inside synchronized
 * (LockHolder.lock), so through these methods the helpers see one caller at a time. Several
 * operations first pass one argument through maskBytes, which XORs it with a mask that mixBytes
 * expands from maskKeyA and maskKeyB. readCardInfo keeps its result in cachedResult, which
 * computeCardData and wipeSession later zero in place.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.util.Arrays;
import java.util.Map;

import arith.BitOps;

/**
 * Reached through getInstance, which builds one instance on first use and returns that same object
 * afterwards; the private constructor keeps other code from making more.
 */
public class SecureCryptoService implements CryptoProvider2 {
    /**
     * decodeString adds this both to lengthKey and to each length it reads from the tables;
     * initTables sets it.
     */
    private static int stringKeyShift;
    private static final int ROUNDS = 10;
    /**
     * decodeString reads character data from byteTable whenever it is non-null, and falls back to
     * shortTable only when it is null.
     */
    private static byte[] byteTable;
    private static short[] shortTable;

    // placeholder key material
    private static final byte[] maskKeyA = new byte[256];
    // placeholder key material
    private static final byte[] maskKeyB = new byte[256];
    /**
     * Holds the very array that readCardInfo returns to its caller. When computeCardData or
     * wipeSession zero it, the caller's array is zeroed too; the field itself is never reset to
     * null.
     */
    private byte[] cachedResult;
    /**
     * These helpers are created with the instance, before the constructor body runs, so they exist
     * before AppContextHolder.init is called.
     */
    private NativeCryptogram cryptogramGenerator = new NativeCryptogram();
    private NativeCrypto bindingProcessor = new NativeCrypto();
    private CardDataProcessor cardDataProcessor = new CardDataProcessor();
    private CvmCryptogramProcessor cvmCryptogramProcessor = new CvmCryptogramProcessor();
    private NativeVault signatureVerifier = new NativeVault();
    private NativeBridge4 cardInfoReader = new NativeBridge4();
    /**
     * sessionStore.c receives the bytes loaded by restoreSession, computeDataCryptogram and
     * computeCardData; clearSession hands its second argument to sessionStore.e.
     */
    protected NativeKeyStore sessionStore = new NativeKeyStore();
    protected NativeBridge7 sessionCleaner = new NativeBridge7();
    /**
     * decodeString adds this to every table index it computes; stringKeyBase is added to the first
     * character code.
     */
    private static int stringOffset;
    private static int stringKeyBase;
    private static CryptoProvider2 instance;

    /**
     * Static, so every instance and thread shares it; nearly every write reduces the new value
     * with % 128. stateIndex's initial 1 is replaced in the static block.
     */
    private static int stateCounter;

    private static int stateIndex = 1;

    static {
        // Must run before the first decodeString call, since it fills byteTable and the offsets
        // that decodeString adds; the static block runs it at class load.
        initTables();
        // The xor and carry steps add 0x1b to stateCounter: xored plus carry is counter ^ 0x1b
        // plus twice counter & 0x1b. With stateCounter still 0 at load, stateIndex becomes 27.
        int counter = stateCounter;
        int xored = counter ^ 0x1b;
        int carry = -(-((counter & 0x1b) << 1));
        stateIndex = ((xored ^ carry) + ((carry & xored) << 1)) % 128;
    }

    private SecureCryptoService() {
        // Hands init whatever getAppContext returns when getInstance first builds the object;
        // every operation below reads the context again through getAppContext.
        AppContextHolder.init(AppContextHolder.getAppContext());
    }

    public static CryptoProvider2 getInstance() {
        int counter = stateCounter;
        int xored = counter ^ 7;
        // This reduces to stateCounter + 7. counter & 7 | counter ^ 7 is counter | 7, and twice
        // that minus counter ^ 7 is the sum. With stateCounter 0 this gives 7.
        int mixed = ((counter & 7 | xored) << 1) - ~-xored - 1;
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        // Creation is lazy: only a call that finds instance null builds the object, and later
        // calls go straight to returning it.
        if (instance == null) {
            instance = new SecureCryptoService();
            int index = stateIndex;
            int masked = index & 0x25;
            // masked plus merged equals stateIndex + 0x25, so stateCounter becomes (stateIndex +
            // 37) % 128; with stateIndex 7 that is 44.
            int merged = -(-(index ^ 0x25 | masked));
            stateCounter = ((masked & merged) + (merged | masked)) % 128;
        }
        CryptoProvider2 result = instance;
        int index = stateIndex;
        // This reduces to stateIndex + 7: index & ~7 | ~index & 7 is index ^ 7, and the rest adds
        // twice index & 7.
        int next = (index & ~7 | ~index & 7) - ~((index & 7) << 1) - 1;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 44 / 0;
        }
        return result;
    }

    // Derives a mask from the input by mirrored XOR swaps, then XORs it with the second key table
    public static byte[] mixBytes(byte[] input) {
        // These steps reduce to stateCounter + 49 (0x31), which is kept in stateIndex.
        int counter = stateCounter;
        int flipped = counter & ~0x31 | ~counter & 0x31;
        int carry = -(-((counter & 0x31) << 1));
        int sum = ((flipped | carry) << 1) - (carry ^ flipped);
        stateIndex = sum % 128;
        int parity = sum % 2;
        // Because of the clone, the caller's array, which is maskKeyA when maskBytes calls this,
        // is left unchanged; every write goes to the copy.
        byte[] result = (byte[]) input.clone();
        int length = input.length;
        int pos = 0;
        int i = 0;
        // Only the first half is visited, so for an odd length the middle byte stays where it is.
        while (i < length / 2) {
            int index = stateIndex;
            byte front = result[i];
            // diff works out to length - i, and the index expression below subtracts one, so back
            // is the mirror byte result[length - i - 1].
            int negI = -i;
            int lenXor = length ^ negI;
            int notNegI = ~negI;
            int lenAnd = length & negI;
            int lenCarry = lenAnd << 1;
            int diff = ((lenXor | lenCarry) << 1) - (lenXor ^ lenCarry);
            byte back = result[~diff - ~-(-(diff << 1)) - 1];
            int common = front & back;
            // (a ^ b | a & b) & ~(a & b) is plain a ^ b, so the front slot now holds front ^ back.
            byte swappedFront = (byte) ((front ^ back | common) & ~common);
            result[i] = swappedFront;
            // backPos is length - i and allOnes is -1, so the write target below is backPos - 1,
            // the same mirror slot; backAgain is read from that slot too.
            int negIPlusOne = -~negI;
            int backPos = -2 - ~((length ^ negIPlusOne) + ((negIPlusOne & length) << 1));
            int allOnes = ~backPos | backPos;
            int lenOr = -(-(negI | length));
            int lenSum = (lenAnd ^ lenOr) + ((lenOr & lenAnd) << 1);
            int doubled = (~lenSum | lenSum) << 1;
            int lenSumPlusOne = -~lenSum;
            byte backAgain = result[((doubled | lenSumPlusOne) << 1) - (doubled ^ lenSumPlusOne)];
            int commonBack = swappedFront & backAgain;
            // This stores front ^ back ^ back, the old front byte, in the mirror slot.
            result[(backPos ^ allOnes) + ((backPos & allOnes) << 1)] =
                    (byte) ((swappedFront ^ backAgain | commonBack) & ~commonBack);
            byte frontAgain = result[i];
            byte backLast = result[length - notNegI - 2];
            int onlyFront = ~backLast & frontAgain;
            int onlyBack = ~frontAgain & backLast;
            // onlyBack & onlyFront is always 0, so this is frontAgain ^ backLast, the old back
            // byte. The three XORs swap each pair, so the first loop reverses the array: [1, 2, 3]
            // becomes [3, 2, 1].
            result[i] = (byte) (onlyBack & onlyFront | onlyFront ^ onlyBack);
            int low = i & ~0x63;
            // step is i - 100 and the next line adds 101, so i advances by exactly one per pass.
            int step = low - ~-(-(i ^ 0xffffff9c | low)) - 1;
            int stepAnd = step & 0x65;
            i = ((step ^ 0x65 | stepAnd) << 1) - ~-((step | 0x65) & ~stepAnd) - 1;
            int indexAnd = index & 0x71;
            int indexOr = -(-(index ^ 0x71 | indexAnd));
            // stateCounter becomes stateIndex + 113 (0x71), modulo 128.
            stateCounter = ((indexAnd & indexOr) + (indexOr | indexAnd)) % 128;
        }
        int counterAfter = stateCounter;
        // The result of BitOps.combine becomes stateIndex before the second loop starts.
        stateIndex = BitOps.combine((counterAfter | 0x22) << 1, counterAfter ^ 0x22, 1, 128);
        // maskKeyB is applied position by position, so once pos reaches 256 or more the read past
        // its end throws ArrayIndexOutOfBoundsException.
        while (pos < length) {
            int current = stateCounter;
            // mixed is stateCounter + 109. The loop body writes stateIndex but not stateCounter,
            // so within one single-threaded call this parity, and the branch it selects, stays the
            // same on every pass.
            int mixed = (current ^ 0x6e) + ((current & 0x6e) << 1) - 1;
            stateIndex = mixed % 128;
            int lowPart;
            int highPart;
            if (mixed % 2 == 0) {
                // With even parity the byte is ANDed with the key byte rather than XORed.
                result[pos] &= maskKeyB[pos];
                int lowBits = pos & 0x1d;
                int step = lowBits - ~-(-(pos ^ 0x1d | lowBits)) - 1;
                lowPart = step & 0x55;
                highPart = step ^ 0x55 | lowPart;
            } else {
                byte value = result[pos];
                byte mask = maskKeyB[pos];
                int common = value & mask;
                // With odd parity the byte is XORed with the matching maskKeyB byte, in the same
                // (a ^ b | a & b) & ~(a & b) form.
                result[pos] = (byte) ((value ^ mask | common) & ~common);
                int masked = pos & ~0x65;
                int merged = -(-(pos ^ 0xffffff9a | masked));
                // Here next is pos + 2, and lowPart + highPart below is next - 1, so this branch
                // moves pos forward by one.
                int next = ((masked | merged) << 1) - (merged ^ masked) + 104;
                lowPart = ~next;
                highPart = next << 1;
            }
            pos = lowPart + highPart;
            // current is reloaded from stateCounter at the top of each pass, so this sum affects
            // only stateIndex.
            current += 55;
            stateIndex = current % 128;
        }
        int last = stateIndex;
        // stateCounter ends as stateIndex + 99 (0x63), modulo 128.
        stateCounter = ((last ^ 0x63) + ((last & 0x63) << 1)) % 128;
        return result;
    }

    /**
     * Builds a string from the static tables. The first character is first + stringKeyBase, and
     * each following one comes from the previous character and one table entry adjusted by shift
     * and xorKey. The length is lengthKey + stringKeyShift, unless that sum is -1, in which case
     * it is read from the table at stringOffset + offset. A length of zero or less yields an empty
     * string.
     */
    private static String decodeString(int offset, int lengthKey, short shift, int first, byte xorKey) {
        StringBuilder builder = new StringBuilder();
        int keyShift = stringKeyShift;
        int count = lengthKey + keyShift;
        int adjust = 0;
        int charIndex = 1;
        int lookup;
        // -1 is the only sum that switches to the length stored in the table.
        if (count == -1) {
            lookup = 1;
        } else {
            lookup = 0;
        }
        if (lookup != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                stateCounter = (stateIndex + 97) % 128;
                // The entry plus stringKeyShift is narrowed to byte, or to short below, so a
                // stored length can wrap to a negative value and then produce an empty string.
                count = (byte) (bytes[stringOffset + offset] + keyShift);
            } else {
                count = (short) (shortTable[stringOffset + offset] + keyShift);
                stateIndex = (stateCounter + 37) % 128;
            }
        }
        if (count > 0) {
            // Reading starts at the far end of the run and walks backward one entry per character.
            // For a table-stored length, adjust shifts the start by one, so the walk ends at
            // stringOffset + offset + 1 and never reads the length entry as a character. For
            // example, a length of 4 reads offsets +3, +2 and +1.
            int start = offset + count - 2 + stringOffset;
            if (lookup == 1) {
                stateIndex = (stateCounter + 77) % 128;
                adjust = 1;
            }
            int pos = start + adjust;
            char c = (char) (first + stringKeyBase);
            builder.append(c);
            // Each pass appends one character, so the string has count characters in total, the
            // first one included.
            for (; charIndex < count; charIndex++) {
                byte[] bytes = byteTable;
                int nextPos;
                int next;
                short value;
                if (bytes != null) {
                    int mixed = stateIndex + 91;
                    stateCounter = mixed % 128;
                    if (mixed % 2 != 0) {
                        nextPos = pos + 113;
                        next = c / ((byte) (bytes[pos] - shift) ^ xorKey);
                    } else {
                        // This steps one entry back. The entry plus shift is cast to byte before
                        // the XOR, so a negative sum keeps its sign bits.
                        nextPos = pos - 1;
                        value = (byte) (bytes[pos] + shift);
                        next = c + (value ^ xorKey);
                    }
                } else {
                    // Same rule as the byte branch, with the sum kept as a short.
                    short[] shorts = shortTable;
                    nextPos = pos - 1;
                    value = (short) (shorts[pos] + shift);
                    next = c + (value ^ xorKey);
                }
                c = (char) next;
                pos = nextPos;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Sets the values that decodeString reads; calling it again resets them and leaves shortTable
     * as it is.
     */
    public static void initTables() {
        stringKeyShift = 102;
        byteTable = new byte[]{-100, 75, -99, 127, -122};
        stringOffset = -140513301;
        stringKeyBase = -669684931;
    }

    /**
     * XORs data with a 256-byte mask from mixBytes and with each mask index, folding all mask
     * positions onto the data by mirrored position. data must be non-empty, since an empty array
     * makes the % length steps divide by zero.
     */
    private byte[] maskBytes(byte[] data) {
        byte[] result;
        // Callers already hold LockHolder.lock. Java monitors are reentrant, so this nested block
        // does not stall the same thread, and mixBytes writes its static state while the lock is
        // held.
        synchronized (LockHolder.lock) {
            byte[] mask = mixBytes(maskKeyA);
            result = (byte[]) data.clone();
            int length = data.length;
            int next;
            // The update expression reduces to next - 2, which is i - 1, so i counts down from
            // mask.length - 1 to 0.
            for (int i = mask.length - 1; i >= 0; i = ((0xfffffffe | next) << 1) - (next ^ 0xfffffffe)) {
                int lengthMinusOne = -2 - ~length;
                int negI = -i;
                // target is |length - 1 - i| % length, and the read index two lines below reduces
                // to the same value, so each step updates one byte in place. With length 8, i =
                // 255 gives |7 - 255| = 248, and 248 % 8 = 0.
                int target = Math.abs(((lengthMinusOne | negI) << 1) - (lengthMinusOne ^ negI)) % length;
                int sameLength = (length << 1) - length;
                int lastIndex = ~sameLength + (sameLength << 1);
                byte value = result[Math.abs((lastIndex & negI) + (negI | lastIndex)) % length];
                byte key = mask[i];
                int common = value & key;
                int xored = (value ^ key | common) & ~common;
                int onlyXored = ~i & xored;
                int onlyIndex = ~xored & i;
                // onlyIndex & onlyXored is 0, so the byte stored is value ^ mask[i] ^ i, and only
                // the low eight bits of i survive the cast. Because 256 mask positions land on
                // length slots, data shorter than 256 bytes gets several XORs per byte.
                result[target] = (byte) (onlyIndex & onlyXored | onlyXored ^ onlyIndex);
                next = -~i;
            }
        }
        return result;
    }

    @Override
    public boolean verifySignature(byte[] data) {
        int counter = stateCounter;
        // stateIndex becomes stateCounter + 31 (0x1f), modulo 128.
        stateIndex = ((counter ^ 0x1f) + ((counter & 0x1f) << 1)) % 128;
        EventCategory category = EventCategory.VERIFY_SIGNATURE;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        // The opening and closing steps come from two fixed decodeString calls that most
        // operations repeat, so their records carry the same pair of step texts.
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        boolean verified = this.signatureVerifier.a(AppContextHolder.getAppContext(), data);
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        int counterAfter = stateCounter;
        // mixed is stateCounter + 47 (0x2f).
        int mixed = ((counterAfter | 0x2f) << 1) - (counterAfter ^ 0x2f);
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return verified;
    }

    @Override
    public byte[] computeCryptogram(CvmType type, byte[] data, byte[] dataStr1, byte[] arg, byte[] expOffset, byte[] arg2, byte[] arg3, byte[] pinData, byte[] length, byte[] pinLen, byte[] atr, byte[] modulus, byte[] expLen) {
        EventCategory category = EventCategory.COMPUTE_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // All twelve arrays are forwarded unchanged, with the numeric value of type appended;
            // nothing is masked here. If the helper throws, no closing step is logged, since the
            // logging is not in a finally block.
            result = this.cvmCryptogramProcessor.e(AppContextHolder.getAppContext(), data, dataStr1, arg, expOffset, arg2, arg3, pinData, length, pinLen, atr, modulus, expLen, type.getValue());
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public void restoreSession(byte[] bytes, byte[] bytes1) {
        EventCategory category = EventCategory.RESTORE_SESSION;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.trace(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        synchronized (LockHolder.lock) {
            // The second argument goes to sessionStore.c and then the first to sessionCleaner.d,
            // both under the lock. This operation records its steps through EventLogger.trace
            // rather than log.
            sessionStore.c(AppContextHolder.getAppContext(), bytes1);
            sessionCleaner.d(AppContextHolder.getAppContext(), bytes);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.trace(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
    }

    @Override
    public byte[] computeDataCryptogram(CvmType type, byte[] data, String pin, TransactionData txn) throws SecurityException {
        EventCategory category = EventCategory.DATA_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        try {
            // Loads the key material from ServiceLocator into the session store before computing.
            // A CvmException (key not readable) is rethrown as SecurityException carrying only its message.
            sessionStore.c(AppContextHolder.getAppContext(), ServiceLocator.getSecureStore().getRawBytes());
        } catch (CvmException de) {
            throw new SecurityException(de.getMessage());
        }
        byte[] result;
        synchronized (LockHolder.lock) {
            // Only the unpredictable number passes through maskBytes; the other transaction
            // fields, the type value and the pin reach cardDataProcessor.g unchanged.
            result = this.cardDataProcessor.g(AppContextHolder.getAppContext(), data, txn.getAtc(), txn.getAmountAuthorized(), txn.getAmountOther(), txn.getTerminalCountryCode(), txn.getTvr(), txn.getCurrencyCode(), txn.getTransactionDate(), txn.getTransactionType(), maskBytes(txn.getUnpredictableNumber()), txn.getAip(), txn.getIad(), type.getValue(), pin);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeCvmCryptogram(CvmType type, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4, byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9, byte[] bytes10, byte[] bytes11) {
        EventCategory category = EventCategory.CVM_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // Same shape as computeCryptogram, but through cvmCryptogramProcessor.a.
            result = this.cvmCryptogramProcessor.a(AppContextHolder.getAppContext(), bytes, bytes1, bytes2, bytes3, bytes4, bytes5, bytes6, bytes7, bytes8, bytes9, bytes10, bytes11, type.getValue());
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] readCardInfo(Map<String, String> map) {
        EventCategory category = EventCategory.READ_CARD_INFO;
        Channel channel = Channel.CRYPTO;
        // Both the opening and closing records carry the caller's map as headers.
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel).withHeaders(map);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.trace(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        synchronized (LockHolder.lock) {
            // The helper's array is stored, not copied, and the same reference is returned below.
            this.cachedResult = this.cardInfoReader.e(AppContextHolder.getAppContext());
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel).withHeaders(map);
        EventLogger.trace(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return this.cachedResult;
    }

    @Override
    public byte[] computeCardData(byte[] data, String threshold, byte[] value) {
        EventCategory category = EventCategory.CARD_DATA;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // data is loaded into sessionStore before signatureVerifier.e runs, and both calls
            // happen under one hold of the lock.
            this.sessionStore.c(AppContextHolder.getAppContext(), data);
            result = this.signatureVerifier.e(AppContextHolder.getAppContext(), threshold, value);
            // Zeroing here also clears the array that readCardInfo returned earlier; the reference
            // is kept, so the next readCardInfo replaces it.
            byte[] cached = cachedResult;
            if (cached != null) {
                Arrays.fill(cached, (byte) 0);
            }
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeBinding(byte[] bytes, byte[] bytes1, boolean flag) throws SecurityException {
        EventCategory category = EventCategory.BINDING;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // flag is forwarded as is, along with both arrays.
            result = this.cardDataProcessor.a(AppContextHolder.getAppContext(), bytes, bytes1, flag);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeTokenCryptogram(byte[] bytes, byte[] bytes1, byte[] bytes2) {
        EventCategory category = EventCategory.TOKEN_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // bytes1 is masked before the call; bytes and bytes2 are passed unchanged.
            result = this.bindingProcessor.b(AppContextHolder.getAppContext(), bytes, maskBytes(bytes1), bytes2);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public void clearSession(byte[] bytes, byte[] bytes1) {
        EventCategory category = EventCategory.CLEAR_SESSION;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        synchronized (LockHolder.lock) {
            // Mirrors restoreSession: the second argument goes to sessionStore.e first, then the
            // first argument to sessionCleaner.b.
            sessionStore.e(AppContextHolder.getAppContext(), bytes1);
            sessionCleaner.b(AppContextHolder.getAppContext(), bytes);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), endRequest, key);
    }

    @Override
    public byte[] computeCryptogramWithCvm(CvmType type, String arg1, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4, byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9, byte[] bytes10, byte[] bytes11, byte[] bytes12) {
        EventCategory category = EventCategory.FULL_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // bytes1 is masked; the type value and arg1 are appended after the thirteen arrays.
            result = this.cryptogramGenerator.b(AppContextHolder.getAppContext(), bytes, maskBytes(bytes1), bytes2, bytes3, bytes4, bytes5, bytes6, bytes7, bytes8, bytes9, bytes10, bytes11, bytes12, type.getValue(), arg1);
        }
        // The closing record is built directly with putString rather than through EventLogger.log,
        // so it can carry a failure before execute runs.
        Analytics.RequestBuilder endRequest = Analytics.create(EventCategory.ISSUER_CRYPTOGRAM, channel)
                .putString(key, decodeString(140513303, -103, (short) -128, 669685042, (byte) 0).intern());
        // Cryptograms shorter than 8 bytes are reported as a failure
        if (result.length < 8) {
            // The failure detail is the result encoded as hexadecimal text; the short result is
            // still returned to the caller.
            endRequest.withFailure(new Failure(Failure.Type.WRONG_MD_AND_UMD_CRYPTOGRAMS, org.apache.commons.codec.binary.Hex.encodeHexString(result)));
        }
        endRequest.execute();
        return result;
    }

    @Override
    public byte[] computeFullCryptogram(byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4, byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9, byte[] bytes10) {
        EventCategory category = EventCategory.FULL_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // The eleven arrays go to cryptogramGenerator.a unchanged; this variant takes no type.
            result = this.cryptogramGenerator.a(AppContextHolder.getAppContext(), bytes, bytes1, bytes2, bytes3, bytes4, bytes5, bytes6, bytes7, bytes8, bytes9, bytes10);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public void wipeSession(byte[] arg) {
        EventCategory category = EventCategory.WIPE_SESSION;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        synchronized (LockHolder.lock) {
            // arg is passed to signatureVerifier.b, then cachedResult is zeroed in place, as in
            // computeCardData.
            this.signatureVerifier.b(AppContextHolder.getAppContext(), arg);
            byte[] cached = cachedResult;
            if (cached != null) {
                Arrays.fill(cached, (byte) 0);
            }
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
    }

    @Override
    public byte[] generateArqc(CvmType type, String pin, TransactionData txn) throws SecurityException {
        EventCategory category = EventCategory.GENERATE_ARQC;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        // The opening record carries the step text and the ATC, and is sent with dispatch rather
        // than through EventLogger.log.
        startRequest.putString(key, decodeString(140513301, -103, (short) 82, 669685036, (byte) -104).intern())
                .putValue(ConfigFields.ATC, txn.getAtc())
                .dispatch();
        byte[] result;
        synchronized (LockHolder.lock) {
            // The transaction fields are forwarded in the same order as in computeDataCryptogram,
            // with the unpredictable number masked.
            result = this.cardDataProcessor.e(AppContextHolder.getAppContext(), txn.getAtc(), txn.getAmountAuthorized(), txn.getAmountOther(), txn.getTerminalCountryCode(), txn.getTvr(), txn.getCurrencyCode(), txn.getTransactionDate(), txn.getTransactionType(), maskBytes(txn.getUnpredictableNumber()), txn.getAip(), txn.getIad());
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] generateCryptogram(CvmType type, byte[] data, String pin, TransactionData txn) throws SecurityException {
        EventCategory category = EventCategory.GENERATE_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // Same field order as computeDataCryptogram, through cardDataProcessor.d, but without
            // first loading key material into sessionStore.
            result = this.cardDataProcessor.d(AppContextHolder.getAppContext(), data, txn.getAtc(), txn.getAmountAuthorized(), txn.getAmountOther(), txn.getTerminalCountryCode(), txn.getTvr(), txn.getCurrencyCode(), txn.getTransactionDate(), txn.getTransactionType(), maskBytes(txn.getUnpredictableNumber()), txn.getAip(), txn.getIad(), type.getValue(), pin);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeAltCryptogram(CvmType type, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4, byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9, byte[] bytes10, byte[] bytes11) {
        EventCategory category = EventCategory.ALT_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // Same shape as computeCvmCryptogram, but through cvmCryptogramProcessor.c.
            result = this.cvmCryptogramProcessor.c(AppContextHolder.getAppContext(), bytes, bytes1, bytes2, bytes3, bytes4, bytes5, bytes6, bytes7, bytes8, bytes9, bytes10, bytes11, type.getValue());
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeDataBlock(byte[] bytes, byte[] bytes1) throws SecurityException {
        EventCategory category = EventCategory.DATA_BLOCK;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // Both arrays go to cardDataProcessor.b unchanged.
            result = this.cardDataProcessor.b(AppContextHolder.getAppContext(), bytes, bytes1);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeIssuerCryptogram(CvmType type, String pin, byte[] data, byte[] dataStr1, byte[] arg, byte[] expOffset, byte[] arg2, byte[] arg3, byte[] dataLength, byte[] length, byte[] pinLen, byte[] exponent, byte[] pinCode, byte[] atr) {
        EventCategory category = EventCategory.ISSUER_CRYPTOGRAM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // dataStr1 is masked; the type value and pin follow the arrays.
            result = this.cryptogramGenerator.e(AppContextHolder.getAppContext(), data, maskBytes(dataStr1), arg, expOffset, arg2, arg3, dataLength, length, pinLen, exponent, pinCode, atr, type.getValue(), pin);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }

    @Override
    public byte[] computeSessionKey(byte[] data, byte[] value) throws SecurityException {
        EventCategory category = EventCategory.SESSION_KEY;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder startRequest = Analytics.create(category, channel);
        ConfigFields key = ConfigFields.STEP;
        EventLogger.log(decodeString(140513301, -103, (short) 82, 669685036, (byte) -104), startRequest, key);
        byte[] result;
        synchronized (LockHolder.lock) {
            // Both arrays go to cardDataProcessor.c unchanged.
            result = this.cardDataProcessor.c(AppContextHolder.getAppContext(), data, value);
        }
        Analytics.RequestBuilder endRequest = Analytics.create(category, channel);
        EventLogger.log(decodeString(140513303, -103, (short) -128, 669685042, (byte) 0), endRequest, key);
        return result;
    }
}

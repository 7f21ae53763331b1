/*
 * Hands out the payment engine's shared services through static getters. Most getters call the
 * target type's own getInstance (or a similarly named factory) and return the result. Six of them
 * instead build one object on first use and keep it in a static field: KeyHolder, BlockCipher2,
 * AbstractCardSession, BlockPadding, AbstractCvmRule and CryptoService. Nearly every getter also
 * rewrites the two shared ints stateSeed and stateIndex before and after the lookup, and branches
 * on the parity of the new value, so the outcome of one call depends on which getters ran earlier.
 * decode unpacks int arrays into text through FeistelCipher2 and is used for the private
 * constructor's message. initServices creates the crypto singletons up front and starts the
 * tracing upload.
 */
package app.payment3;

import app.AppConfig;

import security.SecurityCheck;

import a.ValueUtils;

import Arithmetic.BitOps;
import core.Store;

/**
 * Only static members are usable, because the one constructor is private and throws.
 */
public final class ServiceLocator {

    /**
     * Key table handed to FeistelCipher2.cipherBlock by decode. decode only ever passes clones, so
     * this array itself is never altered here.
     */
    private static int[] keyTable = {
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0
    };

    // Opaque control-flow state, remixed by every accessor.
    private static int stateSeed = 1;
    /**
     * Updates reduce with % 128, and Java's remainder keeps the sign of its left operand, so
     * values stay within -127..127. Starting from seed 1 and index 0, the sums below stay
     * non-negative.
     */
    private static int stateIndex = 0;

    private ServiceLocator() {
        // decode keeps 50 chars of the 26 packed ints. On the even branch those ints fill 52
        // chars, so the last 2 are dropped. intern() hands back the pooled copy of the message.
        throw new UnsupportedOperationException(decode(50, new int[]{
                9200462, 563869719, -220295991, -399810577, 722470440, 1117401129, 1269955259,
                1415614806, 431963731, 1592780870, -409455199, 997324514, 1883836864, -706955238,
                13734642, -1932827494, -1331428427, 1048115476, 993300941, -986911186, 1195708538,
                -454512829, -1546343446, 1575733742, 129767324, 1286303546
        }).intern());
    }

    /**
     * Cached instances filled by their getters on first use and reused afterwards. Nothing in this
     * class clears them.
     */
    private static KeyHolder keyHolderInstance;
    private static AbstractCardSession cardSessionInstance;
    private static BlockCipher2 blockCipherInstance;
    private static BlockPadding blockPaddingInstance;
    private static AbstractCvmRule cvmRuleInstance;
    private static CryptoService cryptoServiceInstance;

    // Decrypts a string packed as ints, two chars per int, keeping the first length chars.
    private static String decode(int length, int[] data) {
        // The parity of stateSeed + 13 chooses the buffer sizes. With the initial seed 1, next is
        // 14 (even), which gives a 4-char block and an output of two chars per int (52 for 26
        // ints).
        int next = stateSeed + 13;
        stateIndex = next % 128;
        char[] block;
        char[] output;
        int[] key;
        if (next % 2 != 0) {
            block = new char[2];
            output = new char[data.length];
            key = keyTable.clone();
        } else {
            block = new char[4];
            output = new char[data.length << 1];
            key = keyTable.clone();
        }
        int pos = 0;
        // Ints are consumed in pairs (pos and pos + 1), so data must hold an even count. An odd
        // count would read past the end of the array.
        while (pos < data.length) {
            int first = data[pos];
            // The high 16 bits go into the first char and the low 16 bits into the second. The
            // (char) cast drops everything above 16 bits.
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = data[pos + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            // The four chars are transformed in place with the cloned key, so the same block array
            // is reused for every pair.
            FeistelCipher2.cipherBlock(block, key, false);
            // The pair at pos yields four chars at 2*pos..2*pos+3. For example, pos 4 fills
            // output[8..11].
            int offset = pos << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            pos += 2;
            stateIndex = (stateSeed + 67) % 128;
        }
        // length must not exceed output.length, or the String constructor throws. The
        // constructor's 50 fits in 52.
        return new String(output, 0, length);
    }


    public static RsaKeyHelper getRsaKeyHelper() {
        // Sets stateIndex to seed + 67. With seed 1 it becomes 68.
        stateIndex = (stateSeed + 67) % 128;
        RsaKeyHelper result = RsaKeyHelper.getInstance();
        int seed = stateSeed;
        // (seed ^ 0x69) + ((seed & 0x69) << 1) equals seed + 0x69, because XOR gives the
        // carry-free sum and AND shifted left adds the carries. Seed 1 gives 106.
        stateIndex = ((seed ^ 0x69) + ((seed & 0x69) << 1)) % 128;
        return result;
    }

    public static TracingUploader getTracingUploader() {
        int seed = stateSeed;
        // flipped is seed ^ 3 and carry is 2*(seed & 3). The next line's ((a | b) << 1) - (a ^ b)
        // equals a + b, so next is seed + 3. Seed 1 gives 4, which is even, so the singleton is
        // returned.
        int flipped = seed & ~3 | ~seed & 3;
        int carry = (seed & 3) << 1;
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        stateIndex = next % 128;

        // When next is odd, getInstance still runs, but the call ends in the NullPointerException
        // raised by throw null instead of returning.
        if (next % 2 != 0) {
            TracingUploader.getInstance();
            throw null;
        }

        return TracingUploader.getInstance();
    }

    public static KeyHolder getKeyHolder() {
        // Seed 1 gives stateIndex 16.
        stateIndex = (stateSeed + 15) % 128;

        // Fetches and caches the holder only when ValueUtils.containsNull reports true for the
        // cached field. Later calls reuse the cached holder.
        if (ValueUtils.containsNull(keyHolderInstance)) {
            // ~x + (x << 1) equals x - 1, so stateSeed becomes stateIndex + 79. From index 16 that
            // is 95.
            int shifted = stateIndex + 80;
            stateSeed = (~shifted + (shifted << 1)) % 128;
            keyHolderInstance = KeyHolder.getInstance();

            int seed = stateSeed;
            // (s ^ k | s & k) is s | k, and right is -(s ^ k). Their sum is 2(s | k) - (s ^ k),
            // which is s + 0x47. Seed 95 gives 166 % 128, which is 38.
            int left = (seed ^ 0x47 | seed & 0x47) << 1;
            int right = -(~seed & 0x47 | seed & ~0x47);
            stateIndex = ((left ^ right) + ((right & left) << 1)) % 128;
        }

        KeyHolder provider = keyHolderInstance;

        int index = stateIndex;
        // (index & 0x7B | masked) is index | 0x7B, so next is index + 123. Index 38 gives 161 %
        // 128, which is 33 (odd). If the cache branch was skipped, index 16 gives 139 % 128, which
        // is 11.
        int masked = index ^ 0x7B;
        int next = ((index & 0x7B | masked) << 1) - masked;
        stateSeed = next % 128;
        // An even next reaches the integer division by zero below, which raises
        // ArithmeticException. Only odd values return the holder.
        if (next % 2 == 0) {
            int trap = 70 / 0;
        }

        return provider;
    }

    public static CryptoProvider getCryptoProvider() {
        int seed = stateSeed;
        // The new index comes from BitOps.computeIndex on the seed's bits flipped by 9 and on its
        // shared bits with 9, with a modulus argument of 128.
        stateIndex = BitOps.computeIndex(seed & ~9 | ~seed & 9, ~-(-((seed & 9) << 1)), 1, 128);

        // The object comes from CvmVerifier6.getInstance, the same call initServices makes when
        // the engine starts.
        CryptoProvider session = CvmVerifier6.getInstance();

        int index = stateIndex;
        // low is a subset of high (index | 0x35), so (low & high) + (high | low) is low + high,
        // which equals index + 0x35 (53).
        int low = index & 0x35;
        int high = -(-(index ^ 0x35 | low));
        stateSeed = ((low & high) + (high | low)) % 128;

        return session;
    }

    public static SecurePreferences getSecurePreferences() {
        int seed = stateSeed;
        // This is seed + 0x15 (21). Seed 1 gives 22.
        stateIndex = ((seed ^ 0x15) + ((seed & 0x15) << 1)) % 128;

        SecurePreferences service = SecurePreferences.getInstance();

        // From index 22, next is 25 (odd), so the service is returned. An even sum ends in throw
        // null.
        int next = stateIndex + 3;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return service;
    }


    public static Result2<PaymentStatus> getPaymentStatusResult() {
        // high reduces to index | 0x1D, and ((low | high) << 1) - (high ^ low) equals low + high,
        // which is index + 29.
        int index = stateIndex;
        int low = index & 0x1D;
        int high = index ^ 0x1D | low;
        stateSeed = (((low | high) << 1) - (high ^ low)) % 128;

        Result2<PaymentStatus> source = CheckChainBuilder.create();

        int current = stateIndex;
        // left + right is 2(index | 0x57) - (index ^ 0x57), which equals index + 87. This value
        // replaces the stateSeed written above.
        int left = (current | 0x57) << 1;
        int right = -(~current & 0x57 | current & ~0x57);
        int next = ((left | right) << 1) - (right ^ left);
        stateSeed = next % 128;

        // An even next ends the call in a NullPointerException after the chain has already been
        // created.
        if (next % 2 == 0) {
            throw null;
        }

        return source;
    }


    /** A new check chain whose failing check gives a {@link Payload}, as the two getters above. */
    public static Result2<Payload> getPayloadQueue() {
        return CheckChainBuilder.create();
    }

    public static MpaStatusNotifier getMpaStatusNotifier() {
        int seed = stateSeed;
        // (s & k) - ~(s | k) - 1 equals (s & k) + (s | k), which is seed + 73. Seed 1 gives 74
        // (even), so the notifier is returned.
        int next = (seed & 0x49) - ~(seed | 0x49) - 1;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            MpaStatusNotifier.getInstance();
            throw null;
        }

        MpaStatusNotifier client = MpaStatusNotifier.getInstance();
        // Sets stateIndex to stateSeed + 79, which does not depend on the branch value above.
        stateIndex = (stateSeed + 79) % 128;

        return client;
    }

    public static CardManager getCardManager() {
        // Seed 1 gives 120 (even), so the else branch fetches the manager normally.
        int next = stateSeed + 119;
        stateIndex = next % 128;

        CardManager loader;
        if (next % 2 != 0) {
            loader = CardManager.getInstance();
            int trap = 2 / 0;
        } else {
            loader = CardManager.getInstance();
        }

        // From index 120, after is 161 % 128, which is 33 (odd), so the manager is returned. An
        // even value ends in throw null.
        int after = stateIndex + 41;
        stateSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return loader;
    }

    public static PendingTransactionStore getPendingTransactionStore() {
        int index = stateIndex;
        // (index & 0x19) + (index | 0x19) equals index + 25. Index 0 gives 25.
        int next = (index & 0x19) + (index | 0x19);
        stateSeed = next % 128;

        boolean isN = next % 2 == 0;
        // The store is fetched before the parity test, so hasAnyKeys runs whatever the outcome of
        // the check.
        PendingTransactionStore extractor = PendingTransactionStore.hasAnyKeys();
        if (isN) {
            int trap = 89 / 0;
        }

        int seed = stateSeed;
        // This reduces to seed + 0x25 (37). An odd result reaches the division by zero below.
        int masked = seed ^ 0x25;
        int after = ((seed & 0x25 | masked) << 1) - masked;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            int trap = 16 / 0;
        }

        return extractor;
    }

    public static StorageCache getStorageCache() {
        int seed = stateSeed;
        int low = seed & 0x61;
        // ((seed | 0x61) & ~low) is seed ^ 0x61, and subtracting ~(2*low) and then 1 adds 2*low.
        // The total is seed + 97, so seed 1 gives 98 (even) and the cache is returned.
        int next = ((seed | 0x61) & ~low) - ~-(-(low << 1)) - 1;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            StorageCache.getInstance();
            throw null;
        }

        return StorageCache.getInstance();
    }


    public static WalletCrypto2 getWalletCrypto() {
        // stateIndex is set twice in this method: first to seed + 91, then to seed + 0x6b (107)
        // after the lookup. Seed 1 ends at 108.
        stateIndex = (stateSeed + 91) % 128;
        // This is the WalletCrypto2 singleton. getCryptoOperations returns the WalletCrypto class
        // instead.
        WalletCrypto2 provider = WalletCrypto2.getInstance();

        int seed = stateSeed;
        stateIndex = ((seed ^ 0x6b) + ((seed & 0x6b) << 1)) % 128;

        return provider;
    }

    public static CryptoEngine getCryptoEngine() {
        int index = stateIndex;
        int low = index & 0x71;
        // low + (index ^ 0x71 | low) equals (index & 0x71) + (index | 0x71), which is index + 113.
        stateSeed = (low + (index ^ 0x71 | low)) % 128;

        CryptoEngine store = CryptoEngine.getInstance();

        int seed = stateSeed;
        // flipped + carry is seed + 0x27 (39), written through the (a | b) << 1 minus a ^ b form
        // of addition.
        int flipped = seed & ~0x27 | ~seed & 0x27;
        int carry = -(-((seed & 0x27) << 1));
        stateIndex = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;

        return store;
    }

    public static TransactionManager getTransactionManager() {
        int seed = stateSeed;
        int low = seed & 0x33;
        int high = -(-(seed ^ 0x33 | low));
        // This is seed + 0x33 (51). Seed 1 gives 52.
        stateIndex = ((low & high) + (high | low)) % 128;

        TransactionManager loader = TransactionManager.getInstance();

        int index = stateIndex;
        // The next seed comes from BitOps.computeIndexAlt on the index's bits joined with and
        // flipped by 0x52, with a modulus argument of 128.
        stateSeed = BitOps.computeIndexAlt((index | 0x52) << 1, index ^ 0x52, -1, 128);

        return loader;
    }

    public static CardStatusManager getCardStatusManager() {
        int index = stateIndex;
        int low = index & 0x51;
        // This is index + 0x51 (81). It is overwritten below by index + 101 after the lookup.
        stateSeed = (((index | 0x51) & ~low) + (low << 1)) % 128;

        CardStatusManager service = CardStatusManager.getInstance();

        int next = stateIndex + 101;
        stateSeed = next % 128;
        // An even next reaches the division by zero. Index 0 gives 101 (odd), so the service is
        // returned.
        if (next % 2 == 0) {
            int trap = 91 / 0;
        }

        return service;
    }

    public static EligibleCardRepository getEligibleCardRepository() {
        // Seed 1 gives 40 (even), so the repository is returned. An odd value ends in throw null.
        int next = stateSeed + 39;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            EligibleCardRepository.getInstance();
            throw null;
        }

        return EligibleCardRepository.getInstance();
    }


    public static SessionManager2 getSessionManager() {
        // Seed 1 gives stateIndex 4.
        stateIndex = (stateSeed + 3) % 128;

        SessionManager2 controller = SessionManager2.getInstance();

        int index = stateIndex;
        // 2(index | 0x21) - (index ^ 0x21) equals index + 33.
        stateSeed = (((index | 0x21) << 1) - (index ^ 0x21)) % 128;

        return controller;
    }

    public static SecureStore getSecureStore() {
        int index = stateIndex;
        // This is index + 67. Index 0 gives 67 (odd), so the call goes on to fetch the store. An
        // even value ends in throw null.
        int next = (index & 0x43) + (index | 0x43);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            SecureStore.hasAnyKeys();
            throw null;
        }

        // The SecureStore instance comes from its hasAnyKeys factory.
        SecureStore service = SecureStore.hasAnyKeys();
        int seed = stateSeed;
        // low + high here is seed + 0x63 (99). Seed 67 gives 166 % 128, which is 38.
        int low = seed & 0x63;
        int high = -(-(seed ^ 0x63 | low));
        stateIndex = ((low ^ high) + ((high & low) << 1)) % 128;

        return service;
    }

    public static TimeoutRegistry getTimeoutRegistry() {
        int index = stateIndex;
        // flipped + carry is index + 0x3f (63).
        int flipped = index ^ 0x3f;
        int carry = (index & 0x3f) << 1;
        stateSeed = ((flipped & carry) + (carry | flipped)) % 128;

        TimeoutRegistry registry = TimeoutRegistry.getInstance();

        int current = stateIndex;
        // stateSeed is then replaced with BitOps.computeIndexSub on the index's bits shared with
        // and joined with 0x5C.
        stateSeed = BitOps.computeIndexSub(current & 0x5C, current | 0x5C, -1, 128);

        return registry;
    }

    public static PaymentFlow2 getPaymentFlow() {
        int index = stateIndex;
        int flipped = index ^ 0x39;
        int carry = (index & 0x39) << 1;
        // The sum is index + 0x39 (57). An even next ends the call in throw null, so an odd index
        // is needed to get past this point.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            PaymentFlow2.getInstance();
            throw null;
        }

        PaymentFlow2 locator = PaymentFlow2.getInstance();

        int seed = stateSeed;
        // (seed & 0x53) - ~(seed | 0x53) - 1 equals seed + 0x53 (83). An odd result ends in throw
        // null.
        int after = (seed & 0x53) - ~-(-(seed | 0x53)) - 1;
        stateIndex = after % 128;

        if (after % 2 != 0) {
            throw null;
        }

        return locator;
    }

    public static ServerResponseHandler getServerResponseHandler() {
        // This is index + 81. An even next ends the call before the registry is returned.
        int next = stateIndex + 81;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            NfcAidRegistry.getInstance();
            throw null;
        }

        // The ServerResponseHandler handed out is the NfcAidRegistry singleton.
        ServerResponseHandler client = NfcAidRegistry.getInstance();

        int index = stateIndex;
        // left + right reduces to index + 0x37 (55). An even value reaches the division by zero
        // below.
        int left = (index ^ 0x37 | index & 0x37) << 1;
        int right = -(~index & 0x37 | index & ~0x37);
        int after = ((left | right) << 1) - (right ^ left);
        stateSeed = after % 128;

        if (after % 2 == 0) {
            int trap = 36 / 0;
        }

        return client;
    }

    public static ConfigLoader getConfigLoader() {
        int seed = stateSeed;
        int low = seed & 0x1F;
        int high = -(-(seed | 0x1F));
        // low + high is seed + 0x1F (31). Seed 1 gives 32.
        stateIndex = (((low | high) << 1) - (high ^ low)) % 128;

        ConfigLoader provider = ConfigLoader.getInstance();

        int index = stateIndex;
        int lowIndex = index & 0x2F;
        // The sum is index + 0x2F (47). From index 32 that is 79.
        int highIndex = index ^ 0x2F | lowIndex;
        stateSeed = ((lowIndex & highIndex) + (highIndex | lowIndex)) % 128;

        return provider;
    }

    public static MessageHandler getMessageHandler() {
        int seed = stateSeed;
        int low = seed & 0x39;
        // low + (seed | 0x39) equals seed + 57. This first value is replaced below.
        stateIndex = (low + (seed ^ 0x39 | low)) % 128;

        MessageHandler provider = MessageHandler.getInstance();

        int current = stateSeed;
        int either = current | 0x43;
        int left = either << 1;
        // right is -(seed ^ 0x43), so the result is 2(seed | 0x43) - (seed ^ 0x43), which is seed
        // + 67. It overwrites the stateIndex set before the lookup.
        int right = -(~(current & 0x43) & either);
        stateIndex = (((left | right) << 1) - (right ^ left)) % 128;
        return provider;
    }

    public static CvmProcessor getCvmProcessor() {
        int seed = stateSeed;
        int flipped = seed ^ 0x21;
        int carry = -(-((seed & 0x21) << 1));
        // This is seed + 0x21 (33).
        stateIndex = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;

        CvmProcessor source = CvmProcessor.getInstance();

        int current = stateSeed;
        int low = current & 0x7;
        int high = -(-(current ^ 0x7 | low));
        // This is seed + 7 and replaces the previous stateIndex.
        stateIndex = (((low | high) << 1) - (high ^ low)) % 128;

        return source;
    }

    public static EnrollmentHandler getEnrollmentHandler() {
        int seed = stateSeed;
        int low = seed & 0xd;
        int high = -(-(seed ^ 0xd | low));
        // low + high is seed + 13. Seed 1 gives 14 (even), so the handler is returned.
        int next = (low & high) + (high | low);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            EnrollmentHandler.getInstance();
            throw null;
        }

        EnrollmentHandler handler = EnrollmentHandler.getInstance();
        // -2 - ~x equals x - 1, so stateIndex becomes stateSeed + 103.
        stateIndex = (-2 - ~(stateSeed + 104)) % 128;

        return handler;
    }

    public static BlockCipher3 getCryptoBlockOperations() {
        int seed = stateSeed;
        int low = seed & 0x61;
        int left = (seed ^ 0x61 | low) << 1;
        int right = -((seed | 0x61) & ~low);
        // 2(seed | 0x61) - (seed ^ 0x61) equals seed + 97.
        stateIndex = ((left ^ right) + ((right & left) << 1)) % 128;

        // The BlockCipher3 comes from BlockCipherWrapper.getInstance, the same call initServices
        // makes at start-up.
        BlockCipher3 secureChannel = BlockCipherWrapper.getInstance();

        int index = stateIndex;
        // This is index + 7. An even result ends in throw null.
        int next = ((index ^ 7 | index & 7) << 1) - (~index & 7 | index & ~7);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return secureChannel;
    }

    public static Result2<com.cysafen.cbp.application.Failure> getApplicationEventResult() {
        int seed = stateSeed;
        int low = seed & 0x29;
        // low - ~(seed | 0x29) - 1 equals seed + 41. Seed 1 gives 42 (even), so a new chain is
        // returned.
        int next = low - ~(seed ^ 0x29 | low) - 1;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            CheckChainBuilder.create();
            throw null;
        }

        return CheckChainBuilder.create();
    }

    public static KeyManager getKeyManager() {
        // Seed 1 gives 90 (even), so the manager is returned.
        int next = stateSeed + 89;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            KeyManager.getInstance();
            throw null;
        }

        return KeyManager.getInstance();
    }

    public static ParameterStore getParameterStore() {
        int index = stateIndex;
        int low = index & 0x1b;
        // (index ^ 0x1b | low) is index | 0x1b, and ~-x is x - 1. The expression therefore comes
        // to index + 27.
        int next = ((index ^ 0x1b | low) << 1) - ~-((index | 0x1b) & ~low) - 1;
        stateSeed = next % 128;

        int parity = next % 2;
        // The ParameterStore is the service from ServiceLocator3.getService, fetched before the
        // parity check.
        ParameterStore store = ServiceLocator3.getService();
        if (parity == 0) {
            int trap = 65 / 0;
        }

        return store;
    }

    public static CipherHelper getCipherHelper() {
        int seed = stateSeed;
        int low = seed & 0x2f;
        int rest = (seed | 0x2f) & ~low;
        int carry = -(-(low << 1));
        // rest + carry is seed + 0x2f (47). An odd result reaches the division by zero after the
        // helper has been fetched.
        int next = (rest & carry) + (rest | carry);
        stateIndex = next % 128;

        boolean status = next % 2 != 0;
        CipherHelper subscriber = CipherHelper.getInstance();
        if (status) {
            int trap = 64 / 0;
        }

        return subscriber;
    }


    public static CardSessionManager getCardSessionManager() {
        int index = stateIndex;
        // -2 - ~(index + 22) equals index + 21.
        stateSeed = (-2 - ~((index ^ 0x16) + ((index & 0x16) << 1))) % 128;

        CardSessionManager decryptor = CardSessionManager.getInstance();

        int seed = stateSeed;
        // This is seed + 31.
        stateIndex = (((seed | 0x1F) << 1) - (seed ^ 0x1F)) % 128;

        return decryptor;
    }

    public static BiometricController getBiometricController() {
        int index = stateIndex;
        int low = index & 0x33;
        stateSeed = (low + (index ^ 0x33 | low)) % 128;

        // The controller is looked up with the application context held by AppContextHolder.
        BiometricController verifier = BiometricController.getInstance(AppContextHolder.getAppContext());

        int current = stateIndex;
        // stateSeed becomes index + 41, replacing the index + 51 written before the lookup.
        stateSeed = (((current | 0x29) << 1) - (current ^ 0x29)) % 128;

        return verifier;
    }

    public static CallbackRegistry getCallbackRegistry() {
        int index = stateIndex;
        int low = index & 0x59;
        // This is index + 0x59 (89).
        stateSeed = (((index | 0x59) & ~low) + (low << 1)) % 128;

        CallbackRegistry store = CallbackRegistry.getInstance();

        int current = stateIndex;
        // This is index + 33. An even result ends in throw null.
        int next = (current & 0x21) + (current | 0x21);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return store;
    }

    public static WalletCardManager getWalletCardManager() {
        // Seed 1 gives 104 (even), so the manager is returned.
        int next = stateSeed + 103;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            WalletCardManager.getInstance();
            throw null;
        }

        WalletCardManager retriever = WalletCardManager.getInstance();

        int seed = stateSeed;
        // The new index comes from BitOps.computeIndexAlt on the seed's bits joined with and
        // flipped by 0x4a.
        stateIndex = BitOps.computeIndexAlt((seed | 0x4a) << 1, seed ^ 0x4a, -1, 128);

        return retriever;
    }

    public static FlagStore getFlagStore() {
        int shifted = stateIndex + 76;
        // ~x + (x << 1) equals x - 1, so stateSeed is index + 75. The store is fetched before the
        // even-value division by zero.
        int next = ~shifted + (shifted << 1);
        stateSeed = next % 128;

        int parity = next % 2;
        FlagStore source = FlagStore.getInstance();
        if (parity == 0) {
            int trap = 93 / 0;
        }

        return source;
    }

    /**
     * The engine's command service: the commands that the app sends through the binder are the
     * flag store's flags (CardHandler reads them back as flags), so the flag store serves them.
     */
    public static FlagStore getCommandService() {
        return getFlagStore();
    }

    public static DeviceCrypto getCryptoHelper() {
        int index = stateIndex;
        // getCryptoHelper and getDeviceCrypto both return DeviceCrypto.getInstance(), but they
        // update the shared ints differently.
        stateSeed = BitOps.computeIndex(index ^ 0x23, ~-(-((index & 0x23) << 1)), 1, 128);

        DeviceCrypto handler = DeviceCrypto.getInstance();

        int current = stateIndex;
        int low = current & 0xd;
        // This is index + 13. An even result ends in throw null.
        int next = ((current | 0xd) & ~low) - ~-(-(low << 1)) - 1;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return handler;
    }


    public static VerificationSession getVerificationSession() {
        int seed = stateSeed;
        // This is seed + 73. Seed 1 gives 74 (even), so the session is fetched.
        int next = (seed & 0x49) + (seed | 0x49);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            VerificationSession.getInstance();
            throw null;
        }

        VerificationSession auth = VerificationSession.getInstance();

        // -2 - ~(index + 94) equals index + 93. From 74 that is 167 % 128, which is 39 (odd), so
        // the session is returned.
        int after = -2 - ~(stateIndex + 94);
        stateSeed = after % 128;

        if (after % 2 == 0) {
            throw null;
        }

        return auth;
    }


    public static CardRepository getCardRepository() {
        int index = stateIndex;
        int sum = (index & 0x7e) + (index | 0x7e);
        // sum is index + 126, and ~sum + (sum << 1) equals sum - 1, so stateSeed is index + 125.
        stateSeed = (~sum + (sum << 1)) % 128;

        CardRepository fetcher = CardRepository.getInstance();
        int seed = stateSeed;
        stateIndex = BitOps.computeIndex((seed | 0x2f) << 1, ~-(~seed & 0x2f | seed & ~0x2f), 1, 128);

        return fetcher;
    }


    public static BlockCipher2 getBlockCipher() {
        int seed = stateSeed;
        // This is seed + 27. Seed 1 gives 28, so the even branch checks the cached field.
        int next = ((seed ^ 0x1b | seed & 0x1b) << 1) - (~seed & 0x1b | seed & ~0x1b);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            Object[] values = new Object[0];
            values[1] = blockCipherInstance;
            if (!ValueUtils.containsNull(values)) {
                BlockCipher2 cipher = blockCipherInstance;
                int index = stateIndex;
                stateSeed = ((index & 0x77) + (index | 0x77)) % 128;
                return cipher;
            }
        } else if (!ValueUtils.containsNull(blockCipherInstance)) {
            BlockCipher2 cipher = blockCipherInstance;
            int index = stateIndex;
            stateSeed = ((index & 0x77) + (index | 0x77)) % 128;
            return cipher;
        }

        // The shared BlockCipher2 is an AesCipher built here and kept for later calls.
        blockCipherInstance = new AesCipher();
        int current = stateSeed;
        // left + right reduces to seed + 0xb (11).
        int left = (current ^ 0xb | current & 0xb) << 1;
        int right = -(~current & 0xb | current & ~0xb);
        stateIndex = ((left & right) + (right | left)) % 128;

        BlockCipher2 cipher = blockCipherInstance;

        int index = stateIndex;
        stateSeed = ((index & 0x77) + (index | 0x77)) % 128;
        return cipher;
    }


    public static AbstractCardSession getCardSession() {
        int seed = stateSeed;
        // flipped + carry equals seed + 21. Seed 1 gives 22 (even), so the cached field is
        // checked.
        int flipped = seed ^ 0x15;
        int carry = (seed & 0x15) << 1;
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            Object[] values = new Object[0];
            values[0] = cardSessionInstance;
            if (!ValueUtils.containsNull(values)) {
                AbstractCardSession dispatcher = cardSessionInstance;
                int index = stateIndex;
                stateSeed = BitOps.computeIndex(index & 0x27, ~-(-(index | 0x27)), 1, 128);
                return dispatcher;
            }
        } else if (!ValueUtils.containsNull(cardSessionInstance)) {
            AbstractCardSession dispatcher = cardSessionInstance;
            int index = stateIndex;
            stateSeed = BitOps.computeIndex(index & 0x27, ~-(-(index | 0x27)), 1, 128);
            return dispatcher;
        }

        // The shared AbstractCardSession is a DesEdeCipher. The stateSeed computed right after it
        // is replaced two lines later.
        cardSessionInstance = new DesEdeCipher();
        int index = stateIndex;
        stateSeed = BitOps.computeIndex((index | 0x54) << 1, index ^ 0x54, 1, 128);

        AbstractCardSession dispatcher = cardSessionInstance;

        int current = stateIndex;
        stateSeed = BitOps.computeIndex(current & 0x27, ~-(-(current | 0x27)), 1, 128);

        return dispatcher;
    }

    public static Store getStore() {
        int index = stateIndex;
        int low = index & 0x73;
        int high = index ^ 0x73 | low;
        // This is index + 0x73 (115).
        stateSeed = (((low | high) << 1) - (high ^ low)) % 128;

        Store optimizer = Store.getInstance();

        int current = stateIndex;
        int lowCurrent = current & 0x57;
        // stateSeed is then replaced with BitOps.computeIndex on the index's bits shared with 0x57
        // and the complement of the rest.
        stateSeed = BitOps.computeIndex(lowCurrent, ~(current ^ 0x57 | lowCurrent), 1, 128);

        return optimizer;
    }


    public static BlockPadding getBlockPadding() {
        int seed = stateSeed;
        int low = seed & 0x2f;
        // This reduces to seed + 47. Seed 1 gives 48 (even).
        int next = ((seed | 0x2f) & ~low) - ~-(-(low << 1)) - 1;
        stateIndex = next % 128;

        // Breaking out of the labelled block skips creation and keeps the padding already cached.
        create:
        {
            if (next % 2 != 0) {
                Object[] values = new Object[0];
                values[1] = blockPaddingInstance;
                if (!ValueUtils.containsNull(values)) {
                    break create;
                }
            } else if (!ValueUtils.containsNull(blockPaddingInstance)) {
                break create;
            }
            blockPaddingInstance = new BlockPadding();
            int current = stateSeed;
            // This is seed + 0x35 (53), set only on the path that built a new BlockPadding.
            stateIndex = ((current ^ 0x35) + ((current & 0x35) << 1)) % 128;
        }

        BlockPadding processor = blockPaddingInstance;

        int index = stateIndex;
        // (index ^ 0xd) + 2(index & 0xd) equals index + 13. An even result ends in throw null.
        int after = (index & ~0xd | ~index & 0xd) + ((index & 0xd) << 1);
        stateSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return processor;
    }

    public static AbstractCvmRule getCvmRule() {
        // Seed 1 gives 108 (even), so the plain field check decides whether to build a new rule.
        int next = stateSeed + 107;
        stateIndex = next % 128;

        create:
        {
            if (next % 2 != 0) {
                Object[] values = new Object[0];
                values[0] = cvmRuleInstance;
                if (!ValueUtils.containsNull(values)) {
                    break create;
                }
            } else if (!ValueUtils.containsNull(cvmRuleInstance)) {
                break create;
            }
            // Built once. Every later call whose check finds the field set reuses this
            // CipherRegistry.
            cvmRuleInstance = new CipherRegistry();
            int seed = stateSeed;
            // left + right reduces to seed + 0x59 (89).
            int left = (seed | 0x59) << 1;
            int right = -(~seed & 0x59 | seed & ~0x59);
            stateIndex = ((left ^ right) + ((right & left) << 1)) % 128;
        }

        AbstractCvmRule rule = cvmRuleInstance;

        int index = stateIndex;
        // flipped + carry is index + 0x57 (87). An even result ends in throw null after the rule
        // is fetched.
        int flipped = index ^ 0x57;
        int carry = -(-((index & 0x57) << 1));
        int after = (flipped & carry) + (carry | flipped);
        stateSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return rule;
    }


    public static CvmHandler3 getCvmHandler() {
        int index = stateIndex;
        // This is index + 37. An even result ends in throw null.
        int next = (index & 0x25) + (index | 0x25);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            CvmHandler3.getInstance();
            throw null;
        }

        CvmHandler3 strategy = CvmHandler3.getInstance();

        int seed = stateSeed;
        // This is seed + 0x2b (43).
        stateIndex = ((seed & 0x2b) + (seed | 0x2b)) % 128;

        return strategy;
    }

    public static ApplicationRegistry getApplicationRegistry() {
        int seed = stateSeed;
        // The index comes from BitOps.computeIndexSum on the seed's bits shared with and joined
        // with 0x74.
        stateIndex = BitOps.computeIndexSum(seed & 0x74, seed | 0x74, 1, 128);

        ApplicationRegistry registry = ApplicationRegistry.getInstance();

        int index = stateIndex;
        // This is index + 17. An even result ends in throw null.
        int next = (index & 0x11) + (index | 0x11);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            throw null;
        }
        return registry;
    }

    public static CardStore getCardStore() {
        int seed = stateSeed;
        // (seed ^ 0x3d) + 2(seed & 0x3d) equals seed + 61. Seed 1 gives 62 (even), so BaseStore's
        // instance is returned as the CardStore.
        int next = (seed & ~0x3d | ~seed & 0x3d) + ((seed & 0x3d) << 1);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            BaseStore.getInstance();
            throw null;
        }

        CardStore store = BaseStore.getInstance();

        int current = stateSeed;
        // sum is seed + 12, and ~sum + 2*sum subtracts 1, so the result is seed + 11.
        int sum = ((current | 0xc) << 1) - (current ^ 0xc);
        stateIndex = (~sum + (sum << 1)) % 128;

        return store;
    }

    public static AppConfig getAppConfig() {
        int index = stateIndex;
        // This is index + 77. An even result ends the call before the synchronous config lookup
        // returns.
        int next = (index ^ 0x4d) + ((index & 0x4d) << 1);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            AppConfig.getInstanceSync();
            throw null;
        }

        AppConfig store = AppConfig.getInstanceSync();

        int seed = stateSeed;
        int low = seed & 0x25;
        int rest = (seed | 0x25) & ~low;
        int carry = -(-(low << 1));
        // rest + carry is seed + 0x25 (37).
        stateIndex = ((rest & carry) + (rest | carry)) % 128;

        return store;
    }

    public static void dispatchEvent(MessageHandler2 event) {
        // This is index + 43, written before the event is handed on.
        stateSeed = (stateIndex + 43) % 128;

        // The event is passed to MessagingProvider.prepare together with the app context.
        com.cysafen.cbp.infrastructure.messaging.service.MessagingProvider.prepare(AppContextHolder.getAppContext(), event);
        // This check runs after prepare. An odd seed + 83 throws even though the event has already
        // been handed on.
        int next = stateSeed + 83;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public static CryptoService getCryptoService() {
        int seed = stateSeed;
        int low = seed & 0xd;
        int high = seed ^ 0xd | low;
        // low + high is seed + 13.
        stateIndex = ((low ^ high) + ((high & low) << 1)) % 128;

        // The shared CryptoService is a SecureChannel, built only when the cached field is flagged
        // by ValueUtils.containsNull.
        if (ValueUtils.containsNull(cryptoServiceInstance)) {

            cryptoServiceInstance = new SecureChannel();

            int index = stateIndex;
            // This reduces to index + 0x1f (31).
            stateSeed = (((index ^ 0x1f | index & 0x1f) << 1) - (~index & 0x1f | index & ~0x1f)) % 128;
        }

        CryptoService source = cryptoServiceInstance;

        int index = stateIndex;
        int flipped = index & ~0x4f | ~index & 0x4f;
        int carry = -(-((index & 0x4f) << 1));
        // flipped + carry is index + 79. An even result reaches the division by zero.
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 61 / 0;
        }

        return source;
    }

    public static ApplicationAid getApplicationAid() {
        int seed = stateSeed;
        int low = seed & 0x57;
        // low + (seed | 0x57) equals seed + 87.
        stateIndex = (low + (seed ^ 0x57 | low)) % 128;

        ApplicationAid storeManager = ApplicationAid.getInstance();

        int index = stateIndex;
        // (index ^ 0x69) - ~(2(index & 0x69)) - 1 equals index + 105. An even result ends in throw
        // null.
        int next = (index & ~0x69 | ~index & 0x69) - ~((index & 0x69) << 1) - 1;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return storeManager;
    }

    public static MessageDispatcher getMessageDispatcher() {
        int index = stateIndex;
        int low = index & 0x17;
        int high = -(-(index ^ 0x17 | low));
        // This is index + 23. An even result ends the call.
        int next = ((low | high) << 1) - (high ^ low);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            MessageDispatcher.getInstance();
            throw null;
        }

        MessageDispatcher controller = MessageDispatcher.getInstance();

        int current = stateIndex;
        int lowCurrent = current & 0x55;
        int rest = (current | 0x55) & ~lowCurrent;
        int carry = -(-(lowCurrent << 1));
        // rest + carry reduces to index + 0x55 (85).
        stateSeed = ((rest ^ carry) + ((rest & carry) << 1)) % 128;

        return controller;
    }

    public static DeviceInfoProvider getDeviceInfoProvider() {
        int seed = stateSeed;
        int flipped = seed & ~0x53 | ~seed & 0x53;
        int carry = (seed & 0x53) << 1;
        // This is seed + 83. Seed 1 gives 84 (even), so the provider is fetched.
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            DeviceInfoProvider.getInstance();
            throw null;
        }

        DeviceInfoProvider store = DeviceInfoProvider.getInstance();

        int current = stateSeed;
        int left = (current ^ 0x2b | current & 0x2b) << 1;
        int right = -(~current & 0x2b | current & ~0x2b);
        // This is seed + 43. An odd result reaches the division by zero.
        int after = (left ^ right) + ((right & left) << 1);
        stateIndex = after % 128;
        if (after % 2 != 0) {
            int trap = 48 / 0;
        }

        return store;
    }

    public static SecurityCheck getSecurityCheck() {
        int seed = stateSeed;
        // 2(seed | 0x5d) - ((seed ^ 0x5d) - 1) - 1 equals seed + 93. Seed 1 gives 94 (even), so
        // the check object is returned without a second state update.
        int next = ((seed ^ 0x5d | seed & 0x5d) << 1) - ~-(~seed & 0x5d | seed & ~0x5d) - 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            SecurityCheck.getInstance();
            throw null;
        }

        SecurityCheck store = SecurityCheck.getInstance();
        return store;
    }


    public static PaymentCore getPaymentCore() {
        int seed = stateSeed;
        // This is seed + 101. Seed 1 gives 102 (even), so the core is returned.
        int next = ((seed | 0x65) << 1) - (seed ^ 0x65);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            PaymentCore.getInstance();
            throw null;
        }

        return PaymentCore.getInstance();
    }

    public static PolicyRegistry getPolicyRegistry() {
        int seed = stateSeed;
        // This is seed + 15.
        stateIndex = ((seed & 0xf) + (seed | 0xf)) % 128;

        PolicyRegistry store = PolicyRegistry.getInstance();

        int index = stateIndex;
        // stateSeed comes from BitOps.computeIndex on the index's bits shared with 0x2d and the
        // complement of its bits joined with 0x2d.
        stateSeed = BitOps.computeIndex(index & 0x2d, ~(index | 0x2d), 1, 128);
        return store;
    }

    public static FingerprintAuthenticator getFingerprintAuthenticator() {
        int seed = stateSeed;
        int low = seed & 0x77;
        // low - ~(seed | 0x77) - 1 equals seed + 119. The authenticator is built with the app
        // context before the odd-value division by zero.
        int next = low - ~(seed ^ 0x77 | low) - 1;
        stateIndex = next % 128;

        int parity = next % 2;
        FingerprintAuthenticator loader = FingerprintAuthenticator.getInstance(AppContextHolder.getAppContext());
        if (parity != 0) {
            int trap = 62 / 0;
        }

        int current = stateSeed;
        int flipped = current & ~0x3b | ~current & 0x3b;
        int carry = (current & 0x3b) << 1;
        // This is seed + 0x3b (59).
        stateIndex = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;

        return loader;
    }


    public static SessionStore getApduResponseParser() {
        int seed = stateSeed;
        stateIndex = (((seed ^ 0x5d | seed & 0x5d) << 1) - (~seed & 0x5d | seed & ~0x5d)) % 128;

        // This returns the same SessionStore.getInstance() result as getSessionStore, but with
        // state updates around it.
        SessionStore handler = SessionStore.getInstance();

        int shifted = stateIndex + 22;
        // (index + 22) - 1 gives index + 21.
        stateSeed = (~shifted + (shifted << 1)) % 128;

        return handler;
    }


    public static CryptoProvider2 getCryptoProvider2() {
        int seed = stateSeed;
        // -2 - ~x equals x - 1, so stateIndex is seed + 30 - 1, which is seed + 29.
        stateIndex = (-2 - ~((seed & 0x1e) + (seed | 0x1e))) % 128;

        CryptoProvider2 optimizer = SecureCryptoService.getInstance();

        int index = stateIndex;
        // This is index + 41. An even result reaches the division by zero.
        int next = (index ^ 0x29) + ((index & 0x29) << 1);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 92 / 0;
        }

        return optimizer;
    }

    public static SnappyStore3 getKeyStoreProvider() {
        int seed = stateSeed;
        // This is seed + 69. Seed 1 gives 70 (even), so the store is fetched through hasAnyKeys.
        int next = (seed ^ 0x45) + ((seed & 0x45) << 1);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            SnappyStore3.hasAnyKeys();
            throw null;
        }

        SnappyStore3 source = SnappyStore3.hasAnyKeys();

        int current = stateSeed;
        // This is seed + 33.
        stateIndex = ((current & ~0x21 | ~current & 0x21) + ((current & 0x21) << 1)) % 128;

        return source;
    }

    public static DeviceCrypto getDeviceCrypto() {
        int index = stateIndex;
        int low = index & 0x2b;
        int high = index ^ 0x2b | low;
        // This is index + 43. The instance is fetched first, and an even result then reaches the
        // division by zero despite the variable name.
        int next = ((low | high) << 1) - (high ^ low);
        stateSeed = next % 128;

        boolean isValid = next % 2 == 0;
        DeviceCrypto crypto = DeviceCrypto.getInstance();

        if (isValid) {
            int trap = 25 / 0;
        }

        return crypto;
    }

    public static SessionStore getSessionStore() {
        // Unlike most getters here, this and the next few return their singletons without touching
        // stateSeed or stateIndex.
        return SessionStore.getInstance();
    }

    public static WalletSender getWalletSender() {
        return WalletSender.getInstance();
    }

    /** The store of per-card boolean flags (suspension, pending activation, CVM and biometric use). */
    public static SnappyStore2 getCardStatusStore() {
        return SnappyStore2.hasAnyKeys();
    }

    /** The MPA request providers by status code, with their status and activity. */
    public static ServiceRegistry2 getMpaRegistry() {
        return ServiceRegistry2.getInstance();
    }

    /** The wallet's cipher over key pairs: encryption, signature, hash. */
    public static CryptoOperations getCryptoOperations() {
        return WalletCrypto.getInstance();
    }

    public static ProductInfo getProductInfo() {
        int seed = stateSeed;
        // This is seed + 27.
        stateIndex = (((seed | 0x1B) << 1) - (seed ^ 0x1B)) % 128;

        ProductInfo result = ProductInfo.getInstance();

        int index = stateIndex;
        stateSeed = BitOps.computeIndex((index ^ 0x31 | index & 0x31) << 1,
                ~-(~index & 0x31 | index & ~0x31), 1, 128);

        return result;
    }

    public static AccountManager getAccountManager() {
        int index = stateIndex;
        int low = index & 0x7d;
        // stateSeed comes from BitOps.computeIndex on seed ^ 0x7d and the complement of twice the
        // shared bits.
        stateSeed = BitOps.computeIndex((index | 0x7d) & ~low, ~(low << 1), 1, 128);

        AccountManager manager = AccountManager.getInstance();

        int current = stateIndex;
        // This is index + 0x4f (79). An even result ends in throw null.
        int next = (current & 0x4f) + (current | 0x4f);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return manager;
    }

    public static EventRecorder getEventRecorder() {
        int index = stateIndex;
        int low = index & 0xf;
        // 2(index | 0xf) - (index ^ 0xf) equals index + 15. An even result ends in throw null.
        int next = ((index ^ 0xf | low) << 1) - ((index | 0xf) & ~low);
        stateSeed = next % 128;

        if (next % 2 == 0) {
            EventRecorder.getInstance();
            throw null;
        }

        return EventRecorder.getInstance();
    }

    public static SessionService getSessionService() {
        int seed = stateSeed;
        int low = seed & 3;
        int rest = (seed | 3) & ~low;
        int carry = -(-(low << 1));
        // rest + carry is seed + 3.
        stateIndex = ((rest & carry) + (rest | carry)) % 128;

        SessionService service = SessionService.getInstance();

        int current = stateSeed;
        int either = current | 0x79;
        int left = either << 1;
        int right = -(~(current & 0x79) & either);
        // left + right reduces to seed + 0x79 (121), which replaces the value set before the
        // lookup.
        stateIndex = ((left ^ right) + ((right & left) << 1)) % 128;

        return service;
    }

    public static SyncService getSyncService() {
        int seed = stateSeed;
        int low = seed & 0x79;
        // The index comes from BitOps.computeIndex on the seed's bits joined with and flipped by
        // 0x79.
        stateIndex = BitOps.computeIndex((seed ^ 0x79 | low) << 1, ~-((seed | 0x79) & ~low), 1, 128);

        SyncService service = SyncService.getInstance();

        int current = stateSeed;
        int left = (current ^ 9 | current & 9) << 1;
        int right = -(~current & 9 | current & ~9);
        // left + right is seed + 9.
        stateIndex = ((left & right) + (right | left)) % 128;

        return service;
    }

    /** The CVM session's scheduler: the one TaskScheduler2 singleton no other getter hands out. */
    public static CvmPinCheck getTaskScheduler() {
        // This is index + 83. An even result ends in throw null before the scheduler is returned.
        int next = stateIndex + 83;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            CvmPinCheck.getInstance();
            throw null;
        }

        CvmPinCheck scheduler = CvmPinCheck.getInstance();

        int index = stateIndex;
        int low = index & 0x2f;
        int high = -(-(index | 0x2f));
        // low + high is index + 0x2f (47). An even result ends in throw null.
        int after = ((low | high) << 1) - (high ^ low);
        stateSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return scheduler;
    }

    /**
     * Creates the engine's crypto services while AppContextHolder.init sets the engine up: each of
     * them asks for that set-up in its constructor (which then returns at once), so they are made
     * here, with the context already known.
     */
    public static void initServices() {
        WalletCrypto.getInstance();
        CvmVerifier6.getInstance();
        BlockCipherWrapper.getInstance();
        CipherHelper.getInstance();
        SecureCryptoService.getInstance();
        // startUpload runs on what getTracingUploader returns, so start-up depends on that
        // getter's parity check on stateSeed + 3 passing.
        getTracingUploader().startUpload();
    }

    /** The scheme services' registry: which payment schemes this engine has a service for. */
    public static CryptoProviderFactory getSchemeRegistry() {
        return CryptoProviderFactory.getInstance();
    }

    /** The CVM session (CvmPinCheck), the same instance as {@link #getTaskScheduler()}. */
    public static CvmPinCheck getCvmSession() {
        return CvmPinCheck.getInstance();
    }

    public static CardStatusNotifier getCardStatusNotifier() {
        int seed = stateSeed;
        int low = seed & 0x67;
        // 2(seed | 0x67) - (seed ^ 0x67) equals seed + 103. Seed 1 gives 104 (even), so the
        // notifier is returned.
        int next = ((seed ^ 0x67 | low) << 1) - ((seed | 0x67) & ~low);
        stateIndex = next % 128;

        if (next % 2 != 0) {
            CardStatusNotifier.getInstance();
            throw null;
        }

        return CardStatusNotifier.getInstance();
    }

    public static NotificationService getNotificationService() {
        int seed = stateSeed;
        int either = seed | 0x2b;
        // The index comes from BitOps.computeIndex on twice (seed | 0x2b) and the bits that differ
        // from 0x2b.
        stateIndex = BitOps.computeIndex(either << 1, ~-(~(seed & 0x2b) & either), 1, 128);

        // The NotificationService comes from NotificationServiceFactory.getInstance.
        NotificationService service = NotificationServiceFactory.getInstance();

        int index = stateIndex;
        int low = index & 0x7d;
        int rest = (index | 0x7d) & ~low;
        int carry = low << 1;
        // rest + carry reduces to index + 0x7d (125).
        stateSeed = ((rest ^ carry) + ((rest & carry) << 1)) % 128;

        return service;
    }

    public static JobQueue getJobQueue() {
        int index = stateIndex;
        // This is index + 109. It is overwritten after the lookup by index + 43, whose even case
        // reaches the division by zero.
        stateSeed = ((index & 0x6d) + (index | 0x6d)) % 128;
        JobQueue queue = JobQueue.getInstance();

        int next = stateIndex + 43;
        stateSeed = next % 128;

        if (next % 2 == 0) {
            int trap = 51 / 0;
        }
        return queue;
    }

    public static RequestExecutorFactory getRequestExecutor() {
        int seed = stateSeed;
        int low = seed & 0x3b;
        int high = -(-(seed | 0x3b));
        // low + high is seed + 0x3b (59).
        stateIndex = ((low ^ high) + ((high & low) << 1)) % 128;

        RequestExecutorFactory executor = RequestExecutorFactory.getInstance();

        int current = stateSeed;
        int lowCurrent = current & 0x75;
        int highCurrent = -(-(current ^ 0x75 | lowCurrent));
        // This is seed + 0x75 (117). An odd result reaches the division by zero after the factory
        // is fetched.
        int next = ((lowCurrent | highCurrent) << 1) - (highCurrent ^ lowCurrent);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 91 / 0;
        }

        return executor;
    }
}

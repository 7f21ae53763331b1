/*
 * Serves as a single shared CryptoProvider that routes encrypt, decrypt, hash, sign and verify
 * through three static native helpers. Every operation brackets its work with a start and an end
 * analytics event. Between them, inside a block locked on the class, it passes the key and vector
 * arrays to the key store and vault under the application context, then asks the native keys
 * object for the result tagged with a CVM type value. The static initializer sets the XOR masks
 * before the helpers are built, and decode uses those masks to produce the event labels.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.content.Context;

import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier6 implements CryptoProvider {

    /**
     * The three key masks are XORed into every character decode produces, and they are set only by
     * initKeys.
     */
    private static int flowCounter, keyMaskInt, flowIndex;
    private static long keyMaskLong;
    private static char keyMaskChar;
    protected static final NativeKeys2 nativeKeys;
    private static CvmVerifier6 instance;
    private static final NativeKeyStore keyStore;
    private static final NativeVault vault;
    static {
        flowIndex = 1;
        // Runs first so the masks hold their values before anything calls decode.
        initKeys();
        nativeKeys = new NativeKeys2();
        keyStore = new NativeKeyStore();
        vault = new NativeVault();
        int current = flowCounter;
        int doubled = (current ^ 0x7d | current & 0x7d) << 1;
        int negated = -(~current & 0x7d | current & ~0x7d);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private CvmVerifier6() {
        // Hands the context that AppContextHolder already holds back to its init method.
        AppContextHolder.init(AppContextHolder.getAppContext());
    }

    public static CvmVerifier6 getInstance() {
        int current = flowIndex;
        int mixed = current ^ 0x6b;
        int next = ((current & 0x6b | mixed) << 1) - mixed;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The instance is built on the first call and reused by every later call.
        if (instance == null) {
            instance = new CvmVerifier6();
            int index = flowIndex;
            int xored = index ^ 5;
            int carry = (index & 5) << 1;
            flowCounter = (((xored | carry) << 1) - (carry ^ xored)) % 128;
        }
        CvmVerifier6 result = instance;
        flowIndex = (flowCounter + 99) % 128;
        return result;
    }


    @Override
    public byte[] encrypt(String data, byte[] secretKey, byte[] vector) {
        Analytics.RequestBuilder startTrace = Analytics.create(EventCategory.ENCRYPT, Channel.DEFAULT);
        // The same pair of start and end labels is logged by all five operations, and only the
        // event category changes.
        EventLogger.log(decode("\u277f\ua817", "\u216d\u033c\ubdcd\ua61d", '\u1dbd', "\0\0\0\0", 0), startTrace, ConfigFields.DEFAULT);
        byte[] cvmData;

        // All five operations lock on the class object, so another thread cannot run its own key
        // store or vault calls between this setup and the native keys call that follows it.
        synchronized (CvmVerifier6.class) {
            Context ctx = AppContextHolder.getAppContext();
            // Encrypt passes the vector to keyStore.e and the secret key to vault.b, then calls
            // nativeKeys.a with the MOBILE_PIN type.
            keyStore.e(ctx, vector);
            vault.b(ctx, secretKey);
            cvmData = nativeKeys.a(ctx, CvmType.MOBILE_PIN.getValue());
        }
        Analytics.RequestBuilder endTrace = Analytics.create(EventCategory.ENCRYPT, Channel.DEFAULT);
        EventLogger.log(decode("\uf50e\u6d32\u7d16", "\ue34e\uadbc\u46ec\u1fde", '\ude46', "\0\0\0\0", -324158237), endTrace, ConfigFields.DEFAULT);
        return cvmData;
    }

    @Override
    public byte[] decrypt(String data, byte[] secretKey) {
        Analytics.RequestBuilder startTrace = Analytics.create(EventCategory.DECRYPT, Channel.DEFAULT);
        EventLogger.trace(decode("\u277f\ua817", "\u216d\u033c\ubdcd\ua61d", '\u1dbd', "\0\0\0\0", 0), startTrace, ConfigFields.DEFAULT);

        byte[] plain;
        synchronized (CvmVerifier6.class) {
            Context ctx = AppContextHolder.getAppContext();
            // Decrypt makes no vault call: it gives the secret key to keyStore.c, then calls
            // nativeKeys.e with the data and the FINGERPRINT type.
            keyStore.c(ctx, secretKey);
            plain = nativeKeys.e(ctx, data, CvmType.FINGERPRINT.getValue());
        }
        Analytics.RequestBuilder endTrace = Analytics.create(EventCategory.DECRYPT, Channel.DEFAULT);
        EventLogger.trace(decode("\uf50e\u6d32\u7d16", "\ue34e\uadbc\u46ec\u1fde", '\ude46', "\0\0\0\0", -324158237), endTrace, ConfigFields.DEFAULT);
        return plain;
    }

    @Override
    public byte[] hash(String data, byte[] secretKey) {
        Analytics.RequestBuilder startTrace = Analytics.create(EventCategory.HASH, Channel.DEFAULT);
        EventLogger.log(decode("\u277f\ua817", "\u216d\u033c\ubdcd\ua61d", '\u1dbd', "\0\0\0\0", 0), startTrace, ConfigFields.DEFAULT);
        byte[] hbytes;
        synchronized (CvmVerifier6.class) {
            Context ctx = AppContextHolder.getAppContext();
            // Hash gives the secret key to keyStore.e and calls nativeKeys.a with the FINGERPRINT
            // type.
            keyStore.e(ctx, secretKey);
            hbytes = nativeKeys.a(ctx, CvmType.FINGERPRINT.getValue());
        }
        Analytics.RequestBuilder endTrace = Analytics.create(EventCategory.HASH, Channel.DEFAULT);
        EventLogger.log(decode("\uf50e\u6d32\u7d16", "\ue34e\uadbc\u46ec\u1fde", '\ude46', "\0\0\0\0", -324158237), endTrace, ConfigFields.DEFAULT);
        return hbytes;
    }

    @Override
    public byte[] sign(String data, byte[] secretKey, byte[] vector) {
        Analytics.RequestBuilder startTrace = Analytics.create(EventCategory.SIGN, Channel.DEFAULT);
        EventLogger.trace(decode("\u277f\ua817", "\u216d\u033c\ubdcd\ua61d", '\u1dbd', "\0\0\0\0", 0), startTrace, ConfigFields.DEFAULT);
        byte[] sig;
        synchronized (CvmVerifier6.class) {
            Context ctx = AppContextHolder.getAppContext();
            // Sign and verify share the same setup, vector to keyStore.c and secret key to
            // vault.b; sign then calls nativeKeys.e and verify calls nativeKeys.c, both with
            // MOBILE_PIN.
            keyStore.c(ctx, vector);
            vault.b(ctx, secretKey);
            sig = nativeKeys.e(ctx, data, CvmType.MOBILE_PIN.getValue());
        }
        Analytics.RequestBuilder endTrace = Analytics.create(EventCategory.SIGN, Channel.DEFAULT);
        EventLogger.trace(decode("\uf50e\u6d32\u7d16", "\ue34e\uadbc\u46ec\u1fde", '\ude46', "\0\0\0\0", -324158237), endTrace, ConfigFields.DEFAULT);
        return sig;
    }

    @Override
    public byte[] verify(String data, byte[] secretKey, byte[] vector) {
        Analytics.RequestBuilder startTrace = Analytics.create(EventCategory.VERIFY, Channel.DEFAULT);
        EventLogger.trace(decode("\u277f\ua817", "\u216d\u033c\ubdcd\ua61d", '\u1dbd', "\0\0\0\0", 0), startTrace, ConfigFields.DEFAULT);
        byte[] res;
        synchronized (CvmVerifier6.class) {
            Context ctx = AppContextHolder.getAppContext();
            keyStore.c(ctx, vector);
            vault.b(ctx, secretKey);
            res = nativeKeys.c(ctx, data, CvmType.MOBILE_PIN.getValue());
        }
        Analytics.RequestBuilder endTrace = Analytics.create(EventCategory.VERIFY, Channel.DEFAULT);
        EventLogger.trace(decode("\uf50e\u6d32\u7d16", "\ue34e\uadbc\u46ec\u1fde", '\ude46', "\0\0\0\0", -324158237), endTrace, ConfigFields.DEFAULT);
        return res;
    }


    // Decodes an obfuscated string literal with a seeded stream cipher.
    private static String decode(String data, String seed, char mask, String state, int offset) {
        int step = (flowCounter + 91) % 128;
        flowIndex = step;
        char[] stateChars = null;
        if (state != null) {
            step += 81;
            flowCounter = step % 128;
            stateChars = state.toCharArray();
        }
        char[] seedChars = null;
        if (seed != null) {
            int seedStep = flowCounter + 35;
            flowIndex = seedStep % 128;
            if (seedStep % 2 == 0) {
                seed.toCharArray();
                throw null;
            }
            seedChars = seed.toCharArray();
        }
        char[] dataChars = null;
        if (data != null) {
            int dataStep = flowCounter + 21;
            flowIndex = dataStep % 128;
            if (dataStep % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            dataChars = data.toCharArray();
        }
        // A null seed or state leaves its array null, so clone throws NullPointerException here.
        // The seed needs at least four characters and the state at least three, because indices 0
        // to 3 and index 2 are used.
        char[] seedCopy = seedChars.clone();
        char[] stateCopy = stateChars.clone();
        int index = 0;
        // Only the first seed character is XORed with the mask.
        seedCopy[0] = (char) (mask ^ seedCopy[0]);
        // The offset is added to the third state character and wraps within 16 bits, so an offset
        // of 0 leaves it unchanged.
        stateCopy[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        // For each position CharMixer first updates the seed and state copies, then the output
        // character takes the seed character one step behind: index 0 reads seedCopy[3] and index
        // 1 reads seedCopy[0]. The result has the same length as data.
        while (index < length) {
            CharMixer.mixChars(seedCopy, stateCopy, index);
            result[index] = (char) (int) (dataChars[index] ^ seedCopy[(index + 3) % 4] ^ keyMaskLong ^ keyMaskInt ^ keyMaskChar);
            index++;
            flowIndex = (flowCounter + 107) % 128;
        }
        return new String(result);
    }

    /**
     * The method is public and sets fixed values, so calling it again restores the same masks.
     */
    public static void initKeys() {
        keyMaskInt = 0;
        keyMaskChar = '\u1aaa';
        keyMaskLong = 0L;
    }

}

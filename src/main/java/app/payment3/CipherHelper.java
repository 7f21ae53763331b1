/*
 * Wraps two shared helpers, an Encryptor and a NativeBridge, behind a lazily created singleton.
 * Each public operation logs an analytics event before and after the call it delegates to. The
 * labels for these events come from mixChars, which XORs characters against a key stream and three
 * static keys. Every method also steps the shared static state and counter values modulo 128, and
 * the parity of the sum picks which branch runs. The static initializer calls resetStatics before
 * it builds the two helpers.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class CipherHelper {

    /**
     * One Encryptor is shared by all callers. Its methods c, d and e back the three encrypt
     * methods.
     */
    private static final Encryptor cipher;
    private static final NativeBridge keyStore;
    private static CipherHelper instance = null;
    private static final byte[] emptyBytes = {};

    /**
     * These three keys are XORed into every output character of mixChars. resetStatics puts them
     * back to their start values.
     */
    private static int xorKeyInt = 0x0;
    private static char xorKeyChar = 0x8bf6;
    private static long xorKeyLong = 0L;

    // control-flow counters
    private static int state = 1;
    /**
     * This value and state are read and rewritten by almost every method. Each update keeps them
     * in 0..127 through the modulo 128 step.
     */
    private static int counter;


    /**
     * Re-initialises AppContextHolder with the context it already holds. This runs once, on the
     * first getInstance call.
     */
    private CipherHelper() {
        AppContextHolder.init(AppContextHolder.getAppContext());
    }

    static {
        resetStatics();
        cipher = new Encryptor();
        keyStore = new NativeBridge();
        int next = state + 61;
        counter = next % 128;
        if (next % 2 != 0) {
            int trap = 47 / 0;
        }
    }

    // XORs the input with a key stream derived from k1 and k2.
    private static String mixChars(String input, String k1, char salt, String k2, int init) {
        char[] inputs, k2Array = null, k1Array = null;
        int next = (state + 9) % 128;
        counter = next;
        if (k2 != null) {
            next += 123;
            state = next % 128;
            k2Array = k2.toCharArray();
        }
        if (k1 != null) {
            state = (counter + 85) % 128;
            k1Array = k1.toCharArray();
        }
        inputs = (input == null ? null : input.toCharArray());

        // k1 and k2 must both be non-null at this point, because a null key leaves its array null
        // and clone then throws NullPointerException.
        char[] left = k1Array.clone();
        char[] right = k2Array.clone();

        // salt is XORed into the first char of the k1 copy, and init is added to the third char of
        // the k2 copy. So k1 needs at least one char and k2 needs at least three.
        left[0] ^= salt;
        right[2] += (char) init;
        int length = inputs.length;
        char[] input_MIXED = new char[length];

        // On each step, CharMixer updates left and right using index i. Output char i is then
        // input char i XORed with left[(i+3)%4] and the static keys. For example, i=0 uses left[3]
        // and i=1 uses left[0], so left must hold at least four chars.
        for (int i = 0; i < length; i++) {
            CharMixer.mixChars(left, right, i);
            input_MIXED[i] = (char) (inputs[i] ^ left[(i + 3) % 4]^xorKeyLong^xorKeyInt^xorKeyChar);
        }
        return new String(input_MIXED);
    }

    public static void resetStatics() {
        xorKeyInt = 0x0;
        xorKeyChar = 0x8bf6;
        xorKeyLong = 0x0L;
    }

    public static CipherHelper getInstance() {
        int next = state + 113;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The instance is created on the first call and returned on every later call.
        if (instance == null) {
            instance = new CipherHelper();
            state = (counter + 91) % 128;
        }
        CipherHelper helper = instance;
        next = counter + 29;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return helper;
    }

    /**
     * Encrypts the given String and returns it Base64-encoded.
     */
    public String encryptAndEncode(String input) {

        counter = (state + 77) % 128;

        // The headers are loaded once and attached to both events, so the before and after events
        // carry the same config values.
        Map<String, String> headers = ServiceLocator.getConfigLoader().loadAll();

        MiscHelpers.bindAndStart(mixChars("", "", (char)0x942f, "\0\0\0\0", 0x0), Analytics.create(EventCategory.ENCRYPT_STRING, Channel.CRYPTO).withHeaders(headers), ConfigFields.CRYPTO);

        // Android Base64.DEFAULT keeps '=' padding and breaks lines in the encoded text.
        String output = Base64.encodeToString(cipher.c(AppContextHolder.getAppContext(), input), Base64.DEFAULT);

        MiscHelpers.bindAndStart(mixChars("", "", (char)0x2803, "\0\0\0\0", -195629733), Analytics.create(EventCategory.ENCRYPT_STRING, Channel.CRYPTO).withHeaders(headers), ConfigFields.CRYPTO);

        int next = state + 53;
        counter = next % 128;
        if (next % 2 != 0) {
            int trap = 81 / 0;
        }
        return output;
    }

    /**
     * Encrypts the given String and returns it Base64-encoded.
     *
     * @param input
     * @return the encoded String
     */
    public String encodeBase64(String input) {

        int next = counter + 95;
        state = next % 128;

        String encoded;
        // Parity picks the encoding flags. For example, counter 1 gives next 96, which is even, so
        // NO_PADDING is used and no trailing '=' appears. Counter 2 gives 97, so DEFAULT is used.
        if (next % 2 == 0) {
            encoded = Base64.encodeToString(cipher.d(AppContextHolder.getAppContext(), input), Base64.NO_PADDING);
        } else {
            encoded = Base64.encodeToString(cipher.d(AppContextHolder.getAppContext(), input), Base64.DEFAULT);
        }
        return encoded;
    }


    public List<byte[]> fetchList(final byte[] kcv, String arg, String apk_pkgname) throws UnsupportedEncodingException {

        state = (counter + 65) % 128;

        // Unlike the other operations, this one logs through bindAndStop and attaches no config
        // headers.
        MiscHelpers.bindAndStop(mixChars("", "", (char)0x942f, "\0\0\0\0", 0x0), Analytics.create(EventCategory.FETCH_LIST, Channel.CRYPTO), ConfigFields.CRYPTO);

        // The app context, kcv, arg and package name are passed unchanged to keyStore.a, and its
        // list is returned as it comes back.
        List<byte[]> ret = keyStore.a(AppContextHolder.getAppContext(), kcv, arg, apk_pkgname);

        MiscHelpers.bindAndStop(mixChars("", "", (char)0x2803, "\0\0\0\0", -195629733), Analytics.create(EventCategory.FETCH_LIST, Channel.CRYPTO), ConfigFields.CRYPTO);

        int next = counter + 55;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return ret;

    }

    public byte[] encryptBytes(String pass, String salt) {

        counter = (state + 73) % 128;
        Map<String, String> headers = ServiceLocator.getConfigLoader().loadAll();

        MiscHelpers.bindAndStart(mixChars("", "", (char) 0x942f, "\0\0\0\0", 0x0), Analytics.create(EventCategory.ENCRYPT_BYTES, Channel.CRYPTO).withHeaders(headers), ConfigFields.CRYPTO);

        // pass and salt go unchanged to cipher.e. The same before and after event pattern as
        // encryptAndEncode surrounds the call.
        byte[] output = cipher.e (AppContextHolder.getAppContext(), pass, salt);

        MiscHelpers.bindAndStart(mixChars("", "", (char) 0x2803, "\0\0\0\0", -195629733), Analytics.create(EventCategory.ENCRYPT_BYTES, Channel.CRYPTO).withHeaders(headers), ConfigFields.CRYPTO);

        int next = counter + 77;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return output;

    }
}

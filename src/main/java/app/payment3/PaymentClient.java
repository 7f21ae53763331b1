/*
 * PaymentClient registers a payment listener and decides on the spot whether setup can go ahead.
 * It reports any pending application failure first, then a compromised device, then a missing
 * native library. Otherwise it sends the session id in the background through a two-stage handler
 * chain. The first stage checks the device again, saves card data and submits the stored body with
 * a fingerprint. The second stage saves keys and starts the listener. Every native store and MAC
 * call runs under the shared LockHolder.lock, and register must set the callback before either
 * handler can report anything.
 */
package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import android.annotation.SuppressLint;

import com.cysafen.cbp.application.Failure;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment2.CardScheme;

public abstract class PaymentClient implements Cipher2 {

    // Key for the XOR string decoder used by the result handler
    private static final long STRING_KEY = 5379876813503763433L;

    // Tables of the indexed string decoder, filled by initStringTable()
    private static int stringLengthBias;
    private static int stringIndexBase;
    private static int charBase;
    private static short[] stringDataShort;
    private static byte[] stringData;

    protected static Cipher2 apiSession;
    /**
     * Written only in the static initializer, then read through isNativeLoaded by register and
     * computeMac.
     */
    private static boolean nativeLoaded;
    private final NativeBridge6 sessionStore = new NativeBridge6();
    private final NativeKeys dataStore = new NativeKeys();
    private final NativeBridge5 cardStore = new NativeBridge5();
    private final NativeStore keyStore = new NativeStore();
    private final NativeCryptoA cryptoHelper = new NativeCryptoA();
    /**
     * Stays null until register runs, and both handlers read it through getCallback.
     */
    private AbstractPaymentListener callback;
    /**
     * Filled by register and attached as headers to the analytics events of saveData and persist;
     * computeMac sends its events without them.
     */
    private Map<String, String> params;
    /**
     * Written only through setBody; resultHandler submits whatever it holds when a response
     * arrives.
     */
    private byte[] bodyBytes;

    static {
        // Runs before any decodeString call, because the decoder reads these static tables and
        // they start out empty.
        initStringTable();
        try {
            // The engine's native library, the one BaseScanner loads; where it is missing the
            // native calls are not made (HARDWARE_UNAVAILABLE, empty MAC).
            System.loadLibrary("b");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLoaded = false;
        }
    }

    /**
     * Second stage: it receives the reply to the JSON that resultHandler submits.
     */
    private ResponseSink innerResultHandler = new ResponseSink() {

        @Override
        public void notifyFailure(Failure val) {
            getCallback(PaymentClient.this).onEvent(val);
        }

        @Override
        public void complete(byte[] val) {
            // A null or empty reply stores nothing and reports INVALID_RESPONSE.
            if (val == null || val.length <= 0) {
                getCallback(PaymentClient.this).onEvent(Failure.INVALID_RESPONSE);
            } else {
                // The keys are written before the timeout is stopped and onStart fires, so the
                // listener starts only after they are saved.
                storeBody(PaymentClient.this, val);
                ServiceLocator.getCvmSession().stopTimeout();
                getCallback(PaymentClient.this).onStart();
            }
        }
    };

    /**
     * First stage: it receives the reply to the task started in register.
     */
    private ResponseSink resultHandler = new ResponseSink() {

        @Override
        public void notifyFailure(Failure val) {
            getCallback(PaymentClient.this).onEvent(val);
        }

        @Override
        public void complete(byte[] val) {
            // Device state is checked again when the reply arrives; if either check passes, the
            // reply is dropped without being stored.
            if (ContextCheck.isAvailable(AppContextHolder.getAppContext())
                    || ConnectivityHelper.isConnected(AppContextHolder.getAppContext())) {
                getCallback(PaymentClient.this).onEvent(Failure.MOBILE_COMPROMISED);
            } else if (val == null || val.length <= 0) {
                getCallback(PaymentClient.this).onEvent(Failure.INVALID_RESPONSE);
            } else {
                persistBody(PaymentClient.this, val);
                StringBuilder builder = new StringBuilder().append(PaymentClient.this.getSessionId());
                // The fingerprint combines the session id with a string produced by decodeKeyed.
                String fingerprint = TextUtil.appendAndBuild(decodeKeyed("\ub7b9\ub789\u9324\u00ab\u1b1a\ub24d"), builder);
                // innerResultHandler is passed as the sink, so the reply to this submission goes
                // to the second stage.
                dispatchJson(PaymentClient.this, getResultHandler(PaymentClient.this), getBody(PaymentClient.this), fingerprint);
            }
        }
    };

    @Override
    public void register(AbstractPaymentListener val) {
        callback = val;
        params = ServiceLocator.getConfigLoader().loadAll();
        Result2<Failure> holder = ServiceLocator.getApplicationEventResult();
        // HceFeatureChecker is attached to the holder before the holder is queried for a pending
        // failure.
        holder.setNext(HceFeatureChecker.getInstance());
        // The order of the checks decides which failure is reported: a stored application failure
        // wins over a compromised device, which wins over a missing native library.
        if (!holder.isEmpty()) {
            callback.onEvent(holder.get());
        } else if (ContextChecker.isAvailable(AppContextHolder.getAppContext()) || SecurityChecker.check(AppContextHolder.getAppContext())) {
            callback.onEvent(Failure.MOBILE_COMPROMISED);
        } else if (isNativeLoaded()) {
            executeAsync(PaymentClient.this.getSessionId(), resultHandler);
        } else {
            callback.onEvent(Failure.HARDWARE_UNAVAILABLE);
        }
    }

    @Override
    public void close() {
        // The same lock as the save and MAC paths, so closing cannot overlap a native write.
        synchronized (LockHolder.lock) {
            cardStore.d(AppContextHolder.getAppContext());
        }
    }

    public static boolean isNativeLoaded() {
        return nativeLoaded;
    }

    public String getSessionId() {
        String sessionId = "";
        try {
            // If the native method cannot be linked, the id stays an empty string and no exception
            // escapes.
            sessionId = sessionStore.b();
        } catch (final UnsatisfiedLinkError e) {
            // native library missing: keep the empty id
        }
        return sessionId;
    }

    private void sendJson(ResponseSink sink, byte[] bodyBytes, String fingerprint) {
        try {
            // The body is Base64-encoded and paired with the fingerprint in a single JSON object.
            JSONObject jsonObject = new AccountCredentials(Base64Codec.encodeBytes(bodyBytes), fingerprint).newJsonObject();
            ApiClient.Submitter.newBuilder().newSubmitter().submit(sink, jsonObject);
        } catch (JSONException e) {
            // A JSON failure goes back through the sink as an UNKNOWN failure carrying the
            // exception message, so the listener hears of it through notifyFailure.
            sink.notifyFailure(new Failure(Failure.Type.UNKNOWN, e.getMessage()));
        }
    }

    /**
     * The task keeps a reference to this client until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void executeAsync(final String fingerprint, final ResponseSink sink) {
        new SendAsyncTask(this, sink, fingerprint).execute();
    }

    private void saveData(byte[] data) {
        EventCategory phase = EventCategory.SAVE_CARD;
        Channel category = Channel.NATIVE;
        Analytics.RequestBuilder startEvent = Analytics.create(phase, category).withHeaders(params);
        ConfigFields level = ConfigFields.INFO;
        // The start and stop log calls wrap the native write, using the same decoder arguments as
        // persist and computeMac.
        EventLogger.log(decodeString(-428029113, -50, (short) 90, 1980424468, (byte) 0), startEvent, level);
        synchronized (LockHolder.lock) {
            cardStore.e(AppContextHolder.getAppContext(), data);
        }
        Analytics.RequestBuilder stopEvent = Analytics.create(phase, category).withHeaders(params);
        EventLogger.log(decodeString(-428029111, -50, (short) -75, 1980424474, (byte) 0), stopEvent, level);
    }

    private void persist(byte[] data) {
        EventCategory phase = EventCategory.SAVE_KEYS;
        Channel category = Channel.NATIVE;
        Analytics.RequestBuilder startEvent = Analytics.create(phase, category).withHeaders(params);
        ConfigFields level = ConfigFields.INFO;
        EventLogger.log(decodeString(-428029113, -50, (short) 90, 1980424468, (byte) 0), startEvent, level);
        synchronized (LockHolder.lock) {
            keyStore.a(AppContextHolder.getAppContext(), data);
        }
        Analytics.RequestBuilder stopEvent = Analytics.create(phase, category).withHeaders(params);
        EventLogger.log(decodeString(-428029111, -50, (short) -75, 1980424474, (byte) 0), stopEvent, level);
    }

    @Override
    public byte[] computeMac(byte[] ac, byte[] cmd, byte[] ktlh, byte[] concat, CardScheme cardScheme) {
        EventCategory phase = EventCategory.MAC;
        Channel category = Channel.NATIVE;
        Analytics.RequestBuilder startEvent = Analytics.create(phase, category);
        ConfigFields level = ConfigFields.INFO;
        EventLogger.trace(decodeString(-428029113, -50, (short) 90, 1980424468, (byte) 0), startEvent, level);
        byte[] mac;
        synchronized (LockHolder.lock) {
            // Without the native library the MAC is an empty array, and the stop event is still
            // logged.
            if (!isNativeLoaded()) {
                mac = new byte[0];
            } else if (CardScheme.VTS.equals(cardScheme)) {
                mac = cryptoHelper.b(AppContextHolder.getAppContext(), ac, cmd, ktlh, concat);
            } else {
                mac = cryptoHelper.a(AppContextHolder.getAppContext(), ac, cmd, ktlh, concat);
            }
        }
        Analytics.RequestBuilder stopEvent = Analytics.create(phase, category);
        EventLogger.trace(decodeString(-428029111, -50, (short) -75, 1980424474, (byte) 0), stopEvent, level);
        return mac;
    }

    // Builds a string from the byte table: each char adds the masked table entry to the previous one
    private static String decodeString(int index, int length, short shift, int firstChar, byte mask) {
        // A string's entries lie backwards in the table, and each char is the previous char plus a
        // masked entry, so a change to any entry shifts every later char.
        StringBuilder builder = new StringBuilder();
        int bias = stringLengthBias;
        int count = length + bias;
        // A length plus bias of -1 means the count is stored in the table at stringIndexBase +
        // index, and the char data then starts one slot further on.
        boolean lengthInTable = count == -1;
        if (lengthInTable) {
            byte[] data = stringData;
            if (data != null) {
                count = (byte) (data[stringIndexBase + index] + bias);
            } else {
                count = (short) (stringDataShort[stringIndexBase + index] + bias);
            }
        }
        if (count > 0) {
            // The walk starts at the last entry of the string and moves down; for example, a count
            // of 3 with no stored length reads index + 1, then index, on top of stringIndexBase.
            int position = index + count - 2 + stringIndexBase + (lengthInTable ? 1 : 0);
            char c = (char) (firstChar + charBase);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                byte[] data = stringData;
                // The byte table is used whenever it is set; the short table is read only when
                // stringData is null.
                if (data != null) {
                    c += (byte) (data[position] + shift) ^ mask;
                } else {
                    c += (short) (stringDataShort[position] + shift) ^ mask;
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // The first four decoded chars are the key for the rest of the string
    private static String decodeKeyed(String encoded) {
        // The encoded text must have at least four chars, because those four are the key and the
        // substring starts at offset 4.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharShuffler.shuffleByMask(STRING_KEY, chars);
        for (int i = 4; i < decoded.length; i++) {
            // Char i is XORed with key char i % 4 and with the low 16 bits of (i - 4) *
            // STRING_KEY.
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * STRING_KEY);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Assigning the fields again resets the decoder to the same tables.
     */
    public static void initStringTable() {
        stringLengthBias = 49;
        stringData = new byte[]{-47, -85, -46, 74, 81};
        stringIndexBase = 428029113;
        charBase = -1980424363;
    }

    /**
     * These static accessors give the anonymous handlers access to private members; storeBody
     * saves keys and persistBody saves card data.
     */
    public static void storeBody(PaymentClient client, byte[] val) {
        client.persist(val);
    }

    public static byte[] getBody(PaymentClient client) {
        return client.bodyBytes;
    }

    public static AbstractPaymentListener getCallback(PaymentClient client) {
        return client.callback;
    }

    public static void dispatchJson(PaymentClient client, ResponseSink sink, byte[] bodyBytes, String fingerprint) {
        client.sendJson(sink, bodyBytes, fingerprint);
    }

    public static Map getParams(PaymentClient client) {
        return client.params;
    }

    public static void persistBody(PaymentClient client, byte[] val) {
        client.saveData(val);
    }

    public static ResponseSink getResultHandler(PaymentClient client) {
        return client.innerResultHandler;
    }

    /**
     * Returns the value it assigns.
     */
    public static byte[] setBody(PaymentClient client, byte[] val) {
        return client.bodyBytes = val;
    }

    public static NativeKeys getStore(PaymentClient client) {
        return client.dataStore;
    }

}

/*
 * Singleton that takes JSON callback strings, checks two fields through a chain of QueryRequest
 * validations, and then either posts the parsed result straight to the EventBus or parks the JSON.
 * It posts at once when the Card built from the first field is valid. Otherwise it stores the JSON
 * in a static map under a key of that field, a separator and the request id, and flushTask is
 * posted on HeaderInterceptor's background handler. flushTask clears paused under
 * StringDecoder.LOCK, then re-parses every parked entry and posts it. Reads and writes of the map
 * in handleIncoming, pause and flushTask all hold that same lock.
 */
package app.payment3;

import core.Card;

import analytics.ConfigFields;

import android.os.Handler;

import arith.BitOps;

import com.cysafen.cbp.application.Failure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class MessageDispatcher {
    private static long decodeKey;
    // Opaque counters updated on every call.
    private static int flowState = 1;
    public static MessageDispatcher instance;
    private static final long SHORT_DELAY_MS = 1500L;
    private static final int INITIAL_STATE = 0;
    private static char[] decodeTable;
    private static final long LONG_DELAY_MS;
    private static String keySeparator;
    /**
     * Keys have the form first field + keySeparator + request id. A second message with the same
     * pair overwrites the earlier body before it is flushed.
     */
    private static Map<String, JSONObject> pending;
    private static int flowCounter;
    /**
     * Read only by schedule, which picks the 60-second delay when it is true.
     */
    private boolean paused;
    // Hands every pending message to the event bus and clears the queue.
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (StringDecoder.LOCK) {
                MessageDispatcher.setPaused(MessageDispatcher.this, false);
                // The map is the shared static one, so every instance's flushTask drains the same
                // queue.
                Iterator iterator = MessageDispatcher.getPending().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    try {
                        EventBus.getOrCreateInstance()
                                .post(MessageDispatcher.getStore(MessageDispatcher.this)
                                .parse(((String) entry.getKey()).split(MessageDispatcher.getKeySeparator())[0], (JSONObject) entry.getValue()));
                    } finally {
                        // Removing the entry in finally drops it even when parse or post throws.
                        // The exception still leaves run, and any later entries stay for the next
                        // flush.
                        iterator.remove();
                    }
                }
            }
        }
    };
    private ResponseParser data;

    static {
        // Must run before the decode call below, because decode reads decodeTable and decodeKey.
        initDecoder();
        // 60 seconds converted to milliseconds, which is 60000.
        LONG_DELAY_MS = TimeUnit.SECONDS.toMillis(60L);
        keySeparator = decode(19, 1, '\uf5a6').intern();
        pending = new HashMap<>();
        int i = flowState;
        int i1 = i & ~0x39 | ~i & 0x39;
        int i2 = -(-((i & 0x39) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    private MessageDispatcher() {
        // The parser is fetched once per dispatcher and later read by flushTask through getStore.
        this.data = ResponseParser.getInstance();
    }

    public static void initDecoder() {
        decodeTable = new char[]{};
        decodeKey = 293149585624193663L;
    }

    /**
     * i2 + i3 equals flowState + 25, and the second update adds 37 to that value.
     */
    public static ResponseParser getStore(MessageDispatcher dispatcher) {
        int i = flowState;
        int i1 = i ^ 0x19;
        int i2 = (i & 0x19 | i1) << 1;
        int i3 = -i1;
        int i4 = ((i2 & i3) + (i2 | i3)) % 128;
        flowCounter = i4;
        ResponseParser responseParser = dispatcher.data;
        int i5 = i4 & ~0x25 | ~i4 & 0x25;
        int i6 = -(-((i4 & 0x25) << 1));
        flowState = ((i5 & i6) + (i5 | i6)) % 128;
        return responseParser;
    }

    // Decodes a slice of the character table.
    private static String decode(int offset, int length, char key) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.MessageDispatcher."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.MessageDispatcher." + offset);
        if (setting != null) {
            return setting;
        }
        // In the main loop branch, each output char is table[offset + i] XOR i*decodeKey XOR key,
        // cut down to 16 bits by the char cast.
        int i2 = flowCounter + 31;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        char[] chars = new char[length];
        while (i4 < length) {
            int i5 = flowCounter + 81;
            flowState = i5 % 128;
            if (i5 % 2 == 0) {
                chars[i4] = (char) (int) (decodeTable[offset >> i4] / (i4 % decodeKey) | key);
                i4 += 37;
                continue;
            }
            chars[i4] = (char) (int) (decodeTable[offset + i4] ^ i4 * decodeKey ^ key);
            i4++;
        }
        return new String(chars);
    }

    public static String getKeySeparator() {
        // flowCounter becomes (flowState + 37) % 128, and then 99 more is added for flowState.
        int i = flowState + 37;
        int i1 = i % 128;
        flowCounter = i1;
        if (i % 2 != 0) {
            throw null;
        }
        String string = keySeparator;
        i1 += 99;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return string;
    }

    public static boolean setPaused(MessageDispatcher dispatcher, boolean value) {
        int i = flowCounter + 74;
        // ~i + 2i equals i - 1, so flowState is flowCounter + 73. The method returns the value it
        // stored.
        int i1 = ~i + (i << 1);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        dispatcher.paused = value;
        if (i2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Returns the shared static map itself, so callers that change it change the queue. flowState
     * becomes flowCounter + 91.
     */
    public static Map getPending() {
        int i = flowCounter;
        Map<String, JSONObject> map = pending;
        int i1 = i ^ 0x5b;
        int i2 = (i & 0x5b | i1) << 1;
        int i3 = -i1;
        flowState = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        return map;
    }

    public static MessageDispatcher getInstance() {
        int i = flowCounter;
        int i1 = i & 0x5f;
        // (i&0x5f) + (i|0x5f) gives flowCounter + 95.
        flowState = (i1 + (i ^ 0x5f | i1)) % 128;
        // The instance is created on the first call only, and later calls return the same object.
        if (instance == null) {
            instance = new MessageDispatcher();
            int i2 = flowState;
            flowCounter = ((i2 & ~0x47 | ~i2 & 0x47) + ((i2 & 0x47) << 1)) % 128;
        }
        MessageDispatcher current = instance;
        int i2 = flowState;
        flowCounter = BitOps.offsetMod(i2 & 0x28, i2 | 0x28, -1, 128);
        return current;
    }

    /**
     * Holding the lock, it cancels any queued flushTask and then reschedules it. Because paused is
     * now true, schedule uses the 60-second delay.
     */
    public void pause() {
        synchronized (StringDecoder.LOCK) {
            this.paused = true;
            if (!ValueUtils.containsNull(HeaderInterceptor.getBackgroundHandler())) {
                HeaderInterceptor.getBackgroundHandler().removeCallbacks(flushTask);
            }
            schedule();
        }
    }

    public void schedule() {
        int i = flowState;
        int i1 = i & 0x77;
        int i2 = -(-(i ^ 0x77 | i1));
        // i1 + i2 with i2 = i|0x77 gives flowState + 119.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowCounter = i3 % 128;
        Handler handler;
        Runnable runnable;
        long delay;
        l1: {
            if (i3 % 2 != 0) {
                handler = HeaderInterceptor.getBackgroundHandler();
                runnable = flushTask;
                boolean isPaused = this.paused;
                int i4 = 64 / 0;
                if (isPaused) {
                    delay = LONG_DELAY_MS;
                    flowState = (flowCounter + 93) % 128;
                    break l1;
                }
            } else {
                handler = HeaderInterceptor.getBackgroundHandler();
                runnable = flushTask;
                // When paused the delay is 60000 ms, otherwise it is 1500 ms.
                if (this.paused) {
                    delay = LONG_DELAY_MS;
                    flowState = (flowCounter + 93) % 128;
                    break l1;
                }
            }
            int i4 = flowState;
            int i5 = i4 & 1;
            int i6 = (i4 | 1) & ~i5;
            int i7 = i5 << 1;
            flowCounter = ((i6 & i7) + (i6 | i7)) % 128;
            delay = 1500L;
        }
        // schedule does not cancel a post made earlier; only pause removes callbacks before it
        // posts again.
        HeaderInterceptor.postDelayed(handler, runnable, delay);
        int i4 = flowState;
        int i5 = i4 & 0x6b;
        int i6 = i4 ^ 0x6b | i5;
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        flowCounter = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = 37 / 0;
        }
    }

    public void handleIncoming(String callback) throws JSONException {
        if (!ValueUtils.containsNull(callback)) {
            // Malformed JSON throws JSONException out to the caller before anything is validated
            // or queued.
            JSONObject jsonObject = new JSONObject(callback);
            Result2<Failure> validation = ServiceLocator.getApplicationEventResult();
            // The first field must be a String and the second a Boolean. Only when no failure is
            // recorded does processing go on.
            validation.setNext(new QueryRequest(jsonObject, decode(0, 13, '\u8bf1').intern(), String.class))
                    .setNext(new QueryRequest(jsonObject, decode(13, 6, '\u610d').intern(), Boolean.class));
            if (validation.isEmpty()) {
                String string = jsonObject.getString(decode(0, 13, '\u8bf1').intern());
                // The request id is optional and becomes "" when absent, so such messages share a
                // key for the same first field.
                String string2 = jsonObject.optString(ConfigFields.REQUEST_ID.name(), "");
                if (Card.of(string).isValid()) {
                    EventBus.getOrCreateInstance().post(data.parse(string, jsonObject));
                } else {
                    Object object = StringDecoder.LOCK;
                    synchronized (object) {
                        // Only the first message parked in an empty queue starts the timer; later
                        // ones wait for that same flush.
                        if (pending.isEmpty()) {
                            schedule();
                        }
                        storePending(string, string2, jsonObject);
                    }
                }
            }
        }
    }

    public void resume() {
        int i = flowCounter;
        int i1 = i & 0x71;
        int i2 = -(-(i | 0x71));
        int i3 = (i1 & i2) + (i2 | i1);
        flowState = i3 % 128;
        // The inner sum gives flowCounter + 113, and paused is set from that value's parity, not
        // cleared outright. For example, flowCounter 0 gives 113, which is odd, so paused becomes
        // false.
        this.paused = i3 % 2 == 0;
        schedule();
    }

    public void storePending(String authorizationToken, String requestId, JSONObject body) {
        // This does not lock on its own; handleIncoming calls it while holding StringDecoder.LOCK.
        pending.put(new StringBuilder(authorizationToken).append(keySeparator).append(requestId).toString(), body);
        int i = flowCounter;
        // Since ~-x equals x - 1, this works out to 2*(i|0x51) - (i^0x51), which is flowCounter +
        // 81.
        int i1 = ((i ^ 0x51 | i & 0x51) << 1) - ~-(~i & 0x51 | i & ~0x51) - 1;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 86 / 0;
        }
    }
}
